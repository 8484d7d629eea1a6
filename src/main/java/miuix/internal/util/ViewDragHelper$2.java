/*
 * Declares a package-private Runnable in the same package as ViewDragHelper.
 */
package miuix.internal.util;

class ViewDragHelper$2 implements Runnable {

    @Override
    public void run() {
        throw new NullPointerException();
    }
}
