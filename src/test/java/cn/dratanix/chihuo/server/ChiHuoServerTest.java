package cn.dratanix.chihuo.server;

import cn.dratanix.chihuo.util.CryptoUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

public class ChiHuoServerTest {

    private final ChiHuoServer server;

    public ChiHuoServerTest() throws Exception {
        server = new ChiHuoServer().start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url(path)).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(in.next()).getAsJsonObject();
        }
    }

    @Test
    public void registerLoginAndSavePlan() throws Exception {
        String imie = CryptoUtils.encrypt("860000000000001", "YOUR_ENCRYPTION_KEY");
        String phone = CryptoUtils.encrypt("13800138000", "YOUR_ENCRYPTION_KEY");
        assertEquals("ok", call("api/smssend/" + phone + "/" + imie + "?register=1", null).get("msg").getAsString());
        String code = server.store.sms.get("13800138000")[0];
        assertEquals("00200", call("api/userRegNew/13800138000/pw1234/" + imie + "/" + code + "?device=m&device_type=Android", null)
                .get("status_code").getAsString());

        JsonObject login = call("api/loginByPwd/13800138000/pw1234", null);
        assertEquals("01100", login.get("status_code").getAsString());
        String token = login.get("token").getAsString();
        assertEquals("07001", call("api/is_setplan?token=" + token, null).get("status_code").getAsString());

        assertEquals("00600", call("api/userUpdate", "{\"token\":\"" + token + "\",\"sex\":\"女\",\"birthDate\":\"1990-05-20\","
                + "\"weight\":72.0,\"height\":160.0,\"targetWeight\":60.0,\"illNess\":\"1\"}").get("status_code").getAsString());
        JsonObject user = call("api/userGet?token=" + token, null);
        assertEquals("00500", user.get("status_code").getAsString());
        assertEquals("女", user.getAsJsonObject("msg").get("sex").getAsString());
        assertEquals(28.1, user.getAsJsonObject("msg").get("bmi").getAsDouble(), 1e-9);
        assertEquals("07000", call("api/is_setplan?token=" + token, null).get("status_code").getAsString());

        JsonObject report = call("api/GetMyplanDetail?token=" + token, null).getAsJsonObject("msg");
        assertEquals("肥胖", report.get("Weightmark").getAsString());
        // (10×72 + 6.25×160 − 5×age − 161) × 1.3 − 400, with the age computed like the server
        int age = ProfileRoutes.age(user.getAsJsonObject("msg"));
        assertEquals(Math.round((10 * 72 + 6.25 * 160 - 5 * age - 161) * 1.3 - 400), report.get("standardCalorie").getAsInt());
    }
}
