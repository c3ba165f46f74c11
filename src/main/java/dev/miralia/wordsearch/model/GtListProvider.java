/*
 * Loads grid templates once from a bundled asset into two static caches shared by the whole
 * process: GT_LIST keeps every template in file order, and GT_MAP groups them by their nob value
 * in ascending key order. initGridList must run before GameGrid draws a template, since both
 * caches start empty.
 */
package dev.miralia.wordsearch.model;

import android.content.Context;

import com.google.gson.Gson;

import dev.miralia.wordsearch.model.serial.GridTemplate;
import dev.miralia.wordsearch.utils.MyLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class GtListProvider {

    /**
     * Filled only by initGridList; GameGrid picks a random entry from it in filling type 1.
     */
    public static final List<GridTemplate> GT_LIST = new ArrayList<>();
    public static final SortedMap<Integer, List<GridTemplate>> GT_MAP = new TreeMap<>();

    /**
     * Appends each template to the list under its nob key, creating that list on first use, then
     * logs how many templates each key holds. For nob values 8, 8 and 10, the map ends with two
     * templates under 8 and one under 10.
     */
    private static void initGtMap(List<GridTemplate> gridTemplates) {
        for (GridTemplate gridTemplate : gridTemplates) {
            int distributionNumber = gridTemplate.getNob();
            List<GridTemplate> list = GT_MAP.get(distributionNumber);
            if (list == null) {
                list = new ArrayList<>();
                GT_MAP.put(distributionNumber, list);
            }
            list.add(gridTemplate);
        }

        for (Map.Entry<Integer, List<GridTemplate>> entry : GT_MAP.entrySet()) {
            MyLog.v("GtListProvider", "EMPTY DISTRIBUTION: " + entry.getKey() + " - " + entry.getValue().size());
        }
    }

    public static void initGridList(Context context) {
        MyLog.v("GtListProvider", "@@ initGridList()");
        MyLog.v("GtListProvider", "Start init GT_LIST");

        // A non-empty list means a load already happened, so later calls return without reading
        // the asset again.
        if (GT_LIST == null || GT_LIST.isEmpty()) {
            InputStream is = null;
            try {
                is = context.getAssets().open("grid_templates.json");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));

                Gson gson = new Gson();

                // one JSON grid template per line
                String jsonString = reader.readLine();
                while (jsonString != null) {
                    GridTemplate gridTemplate = gson.fromJson(jsonString, GridTemplate.class);
                    GT_LIST.add(gridTemplate);
                    jsonString = reader.readLine();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            initGtMap(GT_LIST);
        } else {
            MyLog.v("GtListProvider", "GT_LIST already initialized -> SKIP");
            return;
        }
        MyLog.v("GtListProvider", "Stop init GT_LIST");
    }
}
