// Stand-in for Patchouli's PatchouliAPI: opening a book records it, if the book's data is on the class path.
package vazkii.patchouli.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class PatchouliAPI {
    /** Every book opened, in order; tests clear it. */
    public static final List<OpenedBook> OPENED_BOOKS = new CopyOnWriteArrayList<>();
    private static final IPatchouliAPI API = (player, book) -> {
        if (bookExists(book)) OPENED_BOOKS.add(new OpenedBook(player, book));
    };

    private PatchouliAPI() {
    }

    public static IPatchouliAPI get() { return API; }

    /** A book exists when data/<namespace>/patchouli_books/<path>/book.json is on the class path. */
    public static boolean bookExists(ResourceLocation book) {
        String path = "data/" + book.getNamespace() + "/patchouli_books/" + book.getPath() + "/book.json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader != null && loader.getResource(path) != null) return true;
        return PatchouliAPI.class.getClassLoader().getResource(path) != null;
    }

    public interface IPatchouliAPI {
        void openBookGUI(ServerPlayer player, ResourceLocation book);
    }

    public record OpenedBook(ServerPlayer player, ResourceLocation book) {
    }
}
