/*
 * Exposes one permission name as a string constant in a nested class.
 */
package renrato.vlcinternal;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.mobiletv.designaa.permission.C2D_MESSAGE";
    }
}
