package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * The classify calls, answered from the picture sent: its pixels fall into colour groups (six hues
 * and the greys); the largest groups become the objects, named from data.json's list for the type
 * and the group's brightness, scored by their share of the picture (less for small pictures), and
 * boxed by where their pixels lie.
 */
final class Classifier {
    private static final int GROUPS = 7;

    static Object classify(StubServer.Req r) {
        String type = r.path.substring(r.path.lastIndexOf('/') + 1);
        JsonArray names = StubServer.data.getAsJsonObject("names").getAsJsonArray(type);
        if (names == null) return fail(404, "unknown classify type " + type);
        if (!StubServer.tokenValid(r)) return fail(401, "access token invalid or expired");
        BufferedImage img = decode(r.p("img"));
        if (img == null) return fail(400, "image could not be decoded");

        int w = img.getWidth(), h = img.getHeight(), step = Math.max(1, Math.max(w, h) / 64), total = 0;
        int[] count = new int[GROUPS];
        double[] light = new double[GROUPS];
        int[][] box = new int[GROUPS][];
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int rgb = img.getRGB(x, y);
                float[] hsb = Color.RGBtoHSB((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, null);
                int g = group(hsb);
                count[g]++;
                light[g] += hsb[2];
                total++;
                int[] b = box[g] == null ? (box[g] = new int[] {x, y, x, y}) : box[g];
                b[0] = Math.min(b[0], x); b[1] = Math.min(b[1], y); b[2] = Math.max(b[2], x); b[3] = Math.max(b[3], y);
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int g = 0; g < GROUPS; g++) if (count[g] > 0) order.add(g);
        order.sort((a, b) -> count[b] - count[a]);
        double sizeFactor = 0.6 + 0.4 * Math.min(1.0, Math.sqrt((double) w * h) / 224.0);

        List<Object> objects = new ArrayList<>();
        for (int g : order) {
            double share = (double) count[g] / total;
            if (!objects.isEmpty() && (share < 0.05 || objects.size() == (type.equals("multi") ? 5 : 3))) break;
            JsonArray list = names.get(g).getAsJsonArray();
            String[] entry = list.get(Math.min(list.size() - 1, (int) (light[g] / count[g] * list.size()))).getAsString().split(":");
            int[] b = box[g];
            objects.add(obj("objName", entry[0], "objScore", Math.round(share * sizeFactor * 100) / 100.0,
                    "location", obj("left", b[0], "top", b[1], "width", Math.min(w, b[2] + step) - b[0], "height", Math.min(h, b[3] + step) - b[1]),
                    "hasCalorie", type.equals("dishes") ? entry.length > 1 : null, "calorie", entry.length > 1 ? entry[1] : null));
        }
        return obj("code", 200, "success", true, "errorCode", 0, "objectList", objects);
    }

    /** 0 red, 1 orange, 2 yellow, 3 green, 4 blue, 5 purple, 6 grey/white/black. */
    private static int group(float[] hsb) {
        if (hsb[1] < 0.2f || hsb[2] < 0.15f) return 6;
        float hue = hsb[0] * 360;
        return hue < 15 || hue >= 330 ? 0 : hue < 40 ? 1 : hue < 70 ? 2 : hue < 160 ? 3 : hue < 260 ? 4 : 5;
    }

    private static BufferedImage decode(String img) {
        if (img == null) return null;
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder()
                    .decode(img.replace(' ', '+').replace('-', '+').replace('_', '/'))));
        } catch (Exception e) {
            return null;
        }
    }

    private static Object fail(int code, String message) {
        return obj("code", code, "success", false, "errorCode", code, "message", message, "objectList", new ArrayList<>());
    }
}
