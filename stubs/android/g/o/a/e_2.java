package g.o.a;

import java.util.List;

/**
 * Stand-in for XXPermissions' OnPermissionCallback (JitPack only), under the callers' obfuscated
 * names: a = onDenied(permissions, never asked again), b = onGranted(permissions, all granted).
 */
public interface e_2 {

    void a(List<String> permissions, boolean never);

    void b(List<String> permissions, boolean all);
}
