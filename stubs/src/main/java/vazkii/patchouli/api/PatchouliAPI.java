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
import net.minecraft.server.packs.resources.ClasspathPack;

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
     * A book exists when data/<namespace>/patchouli_books/<path>/book.json is in a pack and sets
     * use_resource_pack: a book without it is refused, so its contents come from assets/.
     */
    public static boolean bookExists(ResourceLocation book) {
        String path = "patchouli_books/" + book.getPath() + "/book.json";
        for (URL url : ClasspathPack.list("data", (namespace, file) -> namespace.equals(book.getNamespace()) && file.equals(path)).values()) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = new Gson().fromJson(reader, JsonObject.class);
                return json.has("use_resource_pack") && json.get("use_resource_pack").getAsBoolean();
            } catch (Exception exception) {
                return false;
            }
        }
        return false;
    }

    public interface IPatchouliAPI {
        void openBookGUI(ServerPlayer player, ResourceLocation book);
    }

    public record OpenedBook(ServerPlayer player, ResourceLocation book) {
    }
}
