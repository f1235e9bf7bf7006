// Stand-in for JEI's IFocusGroup: the stand-in host never focuses on an ingredient.
package mezz.jei.api.recipe;

public interface IFocusGroup {
    boolean isEmpty();
}
