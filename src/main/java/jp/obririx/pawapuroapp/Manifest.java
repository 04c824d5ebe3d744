/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package jp.obririx.pawapuroapp;

final public class Manifest {

    final public static class permission {
        final public static String C2D_MESSAGE = "jp.obririx.pawapuroapp.permission.C2D_MESSAGE";
    }

}
