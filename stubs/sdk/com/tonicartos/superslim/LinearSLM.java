/*
 * Stand-in for SuperSLiM (com.tonicartos.superslim), which no registry serves: the name of the
 * section layout that puts one item a row (see LayoutManager).
 */
package com.tonicartos.superslim;

public class LinearSLM {
    public static final String ID = "linear";
}
