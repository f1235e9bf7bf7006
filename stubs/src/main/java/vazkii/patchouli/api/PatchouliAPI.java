// Stand-in for Patchouli's PatchouliAPI: opening a book records it, if the book loads as Patchouli 1.21 loads it.
package vazkii.patchouli.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /**
     * A book exists when data/<namespace>/patchouli_books/<path>/book.json is on the class path and
     * sets use_resource_pack: a book without it is refused, so its contents come from assets/.
     */
    public static boolean bookExists(ResourceLocation book) {
        String path = "data/" + book.getNamespace() + "/patchouli_books/" + book.getPath() + "/book.json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader == null ? null : loader.getResource(path);
        if (url == null) url = PatchouliAPI.class.getClassLoader().getResource(path);
        if (url == null) return false;
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = new Gson().fromJson(reader, JsonObject.class);
            return json.has("use_resource_pack") && json.get("use_resource_pack").getAsBoolean();
        } catch (Exception exception) {
            return false;
        }
    }

    public interface IPatchouliAPI {
        void openBookGUI(ServerPlayer player, ResourceLocation book);
    }

    public record OpenedBook(ServerPlayer player, ResourceLocation book) {
    }
}
