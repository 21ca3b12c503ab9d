package com.selrato.diarygarmin.standin;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.selrato.diarygarmin.standin.StandInServer.Response;

/**
 * Stands in for the service's sign-in host and session handling: the form post answers a page
 * holding "ticket=...'" for the right password and one with ">sendEvent('FAIL')" for a wrong one;
 * the ticket request opens a session (cookie); the own social profile answers profileId 0 without
 * a session. It sends no redirects.
 */
class SignInRoutes implements StandInServer.Routes {
    static final String COOKIE = "SESSIONID";
    private final Set<String> tickets = ConcurrentHashMap.newKeySet();

    @Override
    public void register(StandInServer s) {
        s.open("GET", "/", r -> Response.text("<html>connect</html>"));

        s.open("POST", "/sso/signin", r -> {
            Map<String, List<String>> form = r.form();
            String user = first(form, "username");
            String pwd = first(form, "password");
            if (!s.account().userName.equalsIgnoreCase(user == null ? "" : user) || !s.account().password.equals(pwd)) {
                return Response.text("<html><body><script>sendEvent('FAIL')</script></body></html>");
            }
            String ticket = "ST-" + StandInServer.newUuid();
            tickets.add(ticket);
            return Response.text("<html><script>var response_url = 'https://connect.garmin.com/modern?ticket=" + ticket + "';</script></html>");
        });

        s.open("GET", "/modern", r -> {
            String ticket = r.query("ticket");
            if (ticket == null || !tickets.remove(ticket)) {
                return Response.text("<html>modern</html>");
            }
            String session = StandInServer.newUuid();
            s.sessions.add(session);
            return Response.text("<html>modern</html>").header("Set-Cookie", COOKIE + "=" + session + "; Path=/");
        });

        s.open("GET", "/modern/auth/logout", r -> {
            if (r.session != null) {
                s.sessions.remove(r.session);
            }
            return Response.text("<html>signed out</html>");
        });

        s.open("GET", "/proxy/userprofile-service/socialProfile", r -> {
            if (!r.signedIn()) {
                JsonObject none = new JsonObject();
                none.addProperty("profileId", 0);
                return Response.json(none);
            }
            return Response.json(ownProfile(s));
        });
    }

    /** The own social profile: the stored "socialProfile" record (if any) with the account's ids. */
    static JsonObject ownProfile(StandInServer s) {
        JsonObject stored = s.store().first("socialProfile");
        JsonObject p = stored == null ? new JsonObject() : stored.deepCopy();
        p.addProperty("id", s.account().profileId);
        p.addProperty("profileId", s.account().profileId);
        p.addProperty("displayName", s.account().displayName);
        p.addProperty("userName", s.account().userName);
        if (!p.has("fullName")) {
            p.addProperty("fullName", s.account().displayName);
        }
        return p;
    }

    private static String first(Map<String, List<String>> form, String key) {
        List<String> v = form.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }
}
