package g.o.a;

import android.Manifest;

/**
 * Stand-in for XXPermissions' Permission (JitPack only): a = Permission.Group, a.a = STORAGE.
 */
public final class f_2 {

    public static final class a {
        public static final String[] a = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
