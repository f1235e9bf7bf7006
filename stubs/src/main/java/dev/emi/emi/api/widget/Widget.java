// Stand-in for EMI's Widget: something placed on a recipe's display.
package dev.emi.emi.api.widget;

public abstract class Widget {
}
