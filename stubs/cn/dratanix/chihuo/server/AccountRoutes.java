/* Part of the stand-in for the app's back end (see ChiHuoServer): account and token. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.Store.s;

class AccountRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void add(ChiHuoServer s) {
        s.route("api/loginByPwd/{phone}/{pwd}", q -> login(s.store, q));
        s.route("api/userLoginThird", q -> third(s.store, q));
        s.route("api/smssend/{phone}/{IMIE}", q -> sms(s.store, q));
        s.route("api/userRegNew/{phone}/{password}/{IMIE}/{code}", q -> register(s.store, q));
        s.route("api/UpdatePwdByMsg/{phone}/{password}/{code}", q -> reset(s.store, q));
        s.route("api/UpdatePwd/{password}", q -> {
            q.user().addProperty("password", q.str("password"));
            return env("00300", "ok");
        });
        s.route("api/is_setplan", q -> Store.i(q.user(), "setplan") == 1 ? env("07000", "set") : env("07001", "not set"));
    }

    private static JsonObject login(Store st, Req q) {
        JsonObject u = st.first("users", "phoneNum", q.str("phone"));
        if (u == null) {
            return env("01111", "no such user");
        }
        if (!s(u, "password").equals(q.str("pwd"))) {
            return env("01110", "wrong password");
        }
        return env("01100", "ok", "token", st.issue(u), "userid", Store.i(u, "id"));
    }

    private static JsonObject third(Store st, Req q) {
        JsonObject u = st.first("users", "unionId", q.str("unionId"));
        String sc = "05600";
        if (u == null) {
            u = newUser(st, q);
            for (String k : new String[]{"unionId", "nickName", "avatar"}) {
                if (q.has(k)) {
                    u.addProperty(k, q.str(k));
                }
            }
            sc = "00200";
        }
        return env(sc, "ok", "token", st.issue(u), "userid", Store.i(u, "id"));
    }

    private static JsonObject newUser(Store st, Req q) {
        JsonObject u = new JsonObject();
        for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject("userDefaults").entrySet()) {
            u.add(e.getKey(), e.getValue());
        }
        u.addProperty("imei", q.str("IMIE", ""));
        u.addProperty("device", q.str("device", ""));
        u.addProperty("device_type", q.str("device_type", ""));
        st.insert("users", u);
        u.addProperty("nickName", "吃货" + Store.i(u, "id"));
        return u;
    }

    /** register=1 sign-up (values encrypted with the sign-up key), 2 reset (IMIE = phone encrypted twice). */
    private static JsonObject sms(Store st, Req q) {
        boolean reset = q.integer("register", 1) == 2;
        String key = reset ? "YOUR_SECRET_KEY" : "YOUR_ENCRYPTION_KEY", phone;
        try {
            phone = decrypt(q.str("phone"), key);
            String imie = decrypt(q.str("IMIE"), key);
            if (reset && !phone.equals(decrypt(imie, key))) {
                return env("00411", "fail");
            }
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return env("00411", "fail");
        }
        boolean known = st.first("users", "phoneNum", phone) != null;
        if (known != reset) {
            return env("00210", reset ? "nouser" : "haveuser");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.sms.put(phone, new String[]{code, q.str("IMIE")});
        st.lastSms = code;
        System.out.println("[sms] code for " + phone + ": " + code);
        return env("00000", "ok");
    }

    private static boolean codeOk(Store st, String phone, String code, String imie) {
        String[] sent = st.sms.get(phone);
        return sent != null && sent[0].equals(code) && (imie == null || sent[1].equals(imie));
    }

    private static JsonObject register(Store st, Req q) throws Exception {
        String phone = q.str("phone");
        if (st.first("users", "phoneNum", phone) != null) {
            return env("00210", "already registered");
        }
        if (!codeOk(st, phone, q.str("code"), q.str("IMIE"))) {
            return env("00411", "wrong code");
        }
        st.sms.remove(phone);
        JsonObject u = newUser(st, q);
        u.addProperty("imei", decrypt(q.str("IMIE"), "YOUR_ENCRYPTION_KEY"));
        u.addProperty("phoneNum", phone);
        u.addProperty("userName", phone);
        u.addProperty("password", q.str("password"));
        return env("00200", "ok", "token", st.issue(u), "userid", Store.i(u, "id"));
    }

    private static JsonObject reset(Store st, Req q) {
        String phone = q.str("phone");
        JsonObject u = st.first("users", "phoneNum", phone);
        if (!codeOk(st, phone, q.str("code"), null)) {
            return env("00411", "wrong code");
        }
        if (u == null) {
            return env("00410", "no such user");
        }
        st.sms.remove(phone);
        u.addProperty("password", q.str("password"));
        return env("00400", "ok", "token", st.issue(u), "userid", Store.i(u, "id"));
    }

    /** Reverses util.CryptoUtils.encrypt: AES/CBC, key = SHA-256(key)[0..16), URL-safe Base64 of iv||ciphertext. */
    static String decrypt(String value, String key) throws GeneralSecurityException {
        byte[] in = Base64.getUrlDecoder().decode(value);
        if (in.length < 32) {
            throw new IllegalArgumentException("not a ciphertext");
        }
        byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(Arrays.copyOf(in, 16)));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
