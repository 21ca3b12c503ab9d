package com.selrato.diarygarmin.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.selrato.diarygarmin.standin.StandInServer.Request;
import static com.selrato.diarygarmin.standin.StandInServer.Response;

/**
 * Stands in for the service's conversation endpoints: the conversation of an activity, its
 * comments and likes, comment likes, and adding/removing them. Collections: "conversations"
 * (JSON_conversation, by "resourceType" + "resourceId"), "comments" (JSON_comment, by
 * "conversationUuid"), "likes" (JSON_likes, by "conversationUuid") and "commentLikes"
 * (JSON_commentLikes, by "conversationCommentUuid"). Counts and likedByUser are worked out when
 * read; a change sets the conversation's lastUpdatedDate.
 */
class ConversationRoutes implements StandInServer.Routes {
    private static final String CONVERSATION = "/proxy/conversation-service/conversation/";

    @Override
    public void register(StandInServer s) {
        s.on("GET", CONVERSATION + "{type}/{id}", r -> {
            JsonObject c = conversation(s, r);
            return c == null ? Response.status(404) : Response.json(view(s, c));
        });
        s.on("POST", CONVERSATION + "{type}/{id}", r -> {
            JsonObject c = conversation(s, r);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("conversationPk", s.store().nextId());
                c.addProperty("conversationUuid", StandInServer.newUuid());
                c.addProperty("resourceType", r.param("type"));
                c.addProperty("resourceId", r.param("id"));
                c.addProperty("createdDate", ActivityRoutes.now());
                c.addProperty("lastUpdatedDate", ActivityRoutes.now());
                c.addProperty("ownerDisplayName", s.account().displayName);
                c.addProperty("ownerProfilePk", s.account().profileId);
                s.store().add("conversations", c);
            }
            return Response.json(view(s, c));
        });
        s.on("GET", CONVERSATION + "comments/{type}/{id}", r -> {
            JsonObject c = conversation(s, r);
            List<JsonObject> list = new ArrayList<>();
            if (c != null) {
                for (JsonObject o : s.store().findAll("comments", "conversationUuid", uuid(c))) {
                    list.add(comment(s, o));
                }
            }
            list.sort(Comparator.comparingLong(o -> o.has("createDate") ? o.get("createDate").getAsLong() : 0));
            return Response.json(ActivityRoutes.array(StandInServer.page(list, r, 1, 100)));
        });
        s.on("GET", CONVERSATION + "likes/{type}/{id}", r -> {
            JsonObject c = conversation(s, r);
            return Response.json(ActivityRoutes.array(c == null ? new ArrayList<>() : s.store().findAll("likes", "conversationUuid", uuid(c))));
        });
        s.on("GET", CONVERSATION + "comment/likes/{commentUuid}",
                r -> Response.json(ActivityRoutes.array(s.store().findAll("commentLikes", "conversationCommentUuid", r.param("commentUuid")))));
        s.on("POST", CONVERSATION + "comment/{conversationUuid}/null", r -> {
            JsonObject c = s.store().find("conversations", "conversationUuid", r.param("conversationUuid"));
            String body = ActivityRoutes.str(r.json().getAsJsonObject(), "body");
            if (c == null || body == null || body.isEmpty()) {
                return Response.status(404);
            }
            JsonObject o = new JsonObject();
            o.addProperty("conversationCommentUuid", StandInServer.newUuid());
            o.addProperty("conversationCommentPk", s.store().nextId());
            o.addProperty("conversationUuid", uuid(c));
            o.addProperty("userProfilePk", s.account().profileId);
            o.addProperty("authorDisplayName", s.account().displayName);
            o.addProperty("body", body);
            o.addProperty("createDate", System.currentTimeMillis());
            s.store().add("comments", o);
            touch(c);
            return Response.json(comment(s, o));
        });
        s.on("POST", CONVERSATION + "like/{conversationUuid}", r -> {
            JsonObject c = s.store().find("conversations", "conversationUuid", r.param("conversationUuid"));
            return c == null ? Response.status(404) : Response.json(like(s, c, "likes", "conversationUuid", uuid(c), "conversationLikePk"));
        });
        s.on("POST", CONVERSATION + "comment/like/{commentUuid}", r -> {
            JsonObject o = s.store().find("comments", "conversationCommentUuid", r.param("commentUuid"));
            if (o == null) {
                return Response.status(404);
            }
            JsonObject c = s.store().find("conversations", "conversationUuid", uuid(o));
            return Response.json(like(s, c, "commentLikes", "conversationCommentUuid", r.param("commentUuid"), "conversationCommentLikePk"));
        });
        s.on("DELETE", CONVERSATION + "like/{conversationUuid}/{pk}", r -> unlike(s, r, "likes", "conversationLikePk"));
        s.on("DELETE", CONVERSATION + "comment/like/{commentUuid}/{pk}", r -> unlike(s, r, "commentLikes", "conversationCommentLikePk"));
    }

    private static JsonObject conversation(StandInServer s, Request r) {
        for (JsonObject c : s.store().findAll("conversations", "resourceId", r.param("id"))) {
            if (r.param("type").equalsIgnoreCase(ActivityRoutes.str(c, "resourceType"))) {
                return c;
            }
        }
        return null;
    }

    private static String uuid(JsonObject o) {
        return ActivityRoutes.str(o, "conversationUuid");
    }

    private static void touch(JsonObject c) {
        if (c != null) {
            c.addProperty("lastUpdatedDate", ActivityRoutes.now());
        }
    }

    private static boolean mine(StandInServer s, List<JsonObject> likes) {
        for (JsonObject l : likes) {
            if (Store.matches(l, "userProfilePk", s.account().profileId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject view(StandInServer s, JsonObject c) {
        JsonObject v = c.deepCopy();
        List<JsonObject> likes = s.store().findAll("likes", "conversationUuid", uuid(c));
        v.addProperty("numberOfComments", s.store().findAll("comments", "conversationUuid", uuid(c)).size());
        v.addProperty("numberOfLikes", likes.size());
        v.addProperty("likedByUser", mine(s, likes));
        return v;
    }

    private static JsonObject comment(StandInServer s, JsonObject o) {
        JsonObject v = o.deepCopy();
        List<JsonObject> likes = s.store().findAll("commentLikes", "conversationCommentUuid", ActivityRoutes.str(o, "conversationCommentUuid"));
        v.addProperty("numberOfLikes", likes.size());
        v.addProperty("likedByUser", mine(s, likes));
        return v;
    }

    /** Adds the user's like (once) and answers it. */
    private static JsonObject like(StandInServer s, JsonObject c, String collection, String key, String value, String pkName) {
        for (JsonObject l : s.store().findAll(collection, key, value)) {
            if (Store.matches(l, "userProfilePk", s.account().profileId)) {
                return l;
            }
        }
        JsonObject l = new JsonObject();
        l.addProperty(pkName, s.store().nextId());
        l.addProperty(key, value);
        l.addProperty("userProfilePk", s.account().profileId);
        l.addProperty("displayName", s.account().displayName);
        l.addProperty("createdDate", System.currentTimeMillis());
        touch(c);
        return s.store().add(collection, l);
    }

    private static Response unlike(StandInServer s, Request r, String collection, String pkName) {
        JsonObject l = s.store().find(collection, pkName, r.param("pk"));
        if (l == null) {
            return Response.status(404);
        }
        s.store().remove(collection, l);
        String conversationUuid = collection.equals("likes") ? uuid(l)
                : uuid(s.store().find("comments", "conversationCommentUuid", ActivityRoutes.str(l, "conversationCommentUuid")));
        touch(s.store().find("conversations", "conversationUuid", conversationUuid));
        return Response.status(204);
    }
}
