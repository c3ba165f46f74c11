package androidx.lifecycle.runtime;

public final class R {

   /**
    * Resource ID constant; the number must match the packaged resource table.
    */
   public static abstract class id {
      public static int view_tree_lifecycle_owner = 2131296499;
   }
}
