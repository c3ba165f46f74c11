package androidx.lifecycle.runtime;

/**
 * Resource ID constant; the number must match the packaged resource table.
 */
public abstract class R$id {
   public static int view_tree_lifecycle_owner = 2131296499;
}
