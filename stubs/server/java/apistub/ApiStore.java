/*
 * Stand-in for the app's web API at api-host.example (the djcoroking/api endpoints of
 * Remote/APIService) and for the radio's on-air request at radio-app.example/api/onair.
 * Not a real server: this class keeps the users, likes, favourites, playlists, play and share
 * counts and VIP sign-ups in memory, over the seed data in apistub/seed.json, and builds every
 * reply from that state in the keys of the app's model classes (com.quaralio.djicoro.modals).
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds all state in memory and builds each reply as a JsonObject with "status" (1 on success, 0
 * otherwise) and "msg", plus "data" where there is any. The three entry points, call, onAir and
 * subscribers, are synchronized on the instance, so the maps and counters below are read and
 * changed by one request at a time. Nothing is written back to seed.json, so likes, favourites,
 * playlists, counts and sign-ups last only as long as the instance.
 */
class ApiStore {

    /** Song keys copied as they are from the seed into every song reply. */
    private static final String[] SONG_KEYS = {
            "song_id", "song_name", "artist_name", "song_url", "image", "genres_id", "album_id", "song_time"};

    /**
     * The parsed seed. Lists, the sponsor detail, share text and on-air data are deep-copied into
     * replies, so reply edits never reach it.
     */
    private final JsonObject seed;
    /**
     * Page length for the singles endpoints only. It must be positive, since singles divides by
     * it.
     */
    private final int pageSize;
    /**
     * Keyed by song_id in seed order, which every song list follows. A repeated song_id in the
     * seed keeps its first position but takes the later song's data.
     */
    private final Map<Integer, JsonObject> songs = new LinkedHashMap<>();

    // device id -> u_id
    private final Map<String, String> userByDevice = new HashMap<>();
    /**
     * Server user ids are handed out as strings counting up from here, one per new device id; the
     * counter never goes back.
     */
    private int nextUserId = 1001;

    /**
     * u_id to the song ids that user likes. Like counts are found by scanning every user's set.
     */
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    // u_id -> (song_id -> fav_id), in the order they were added
    private final Map<String, LinkedHashMap<Integer, Integer>> favourites = new HashMap<>();
    /**
     * Starts at 1 so that favouriteId can use 0 for "not a favourite". Ids are never reused after
     * a removal.
     */
    private int nextFavId = 1;

    private final List<Playlist> playlists = new ArrayList<>();
    /**
     * Playlist ids are shared by all users and never reused, so an id identifies one playlist even
     * after deletions.
     */
    private int nextPlaylistId = 1;
    /**
     * Song-in-playlist (sip) ids are also global across all playlists, which lets
     * removeSongFromPlaylist find an entry by sip id alone.
     */
    private int nextSipId = 1;

    /**
     * Play and share counters start from each seed song's played_count and share_count and only
     * ever go up, through count.
     */
    private final Map<Integer, Integer> played = new HashMap<>();
    private final Map<Integer, Integer> shared = new HashMap<>();

    /**
     * Each VIP sign-up body, in arrival order.
     */
    private final List<JsonObject> subscribers = new ArrayList<>();

    /**
     * A user's playlist. It is reachable only with the owner's u_id, because every lookup matches
     * user as well as id.
     */
    private static class Playlist {
        int id;
        String user;
        String name;
        // song-in-playlist id -> song_id, in the order they were added
        LinkedHashMap<Integer, Integer> entries = new LinkedHashMap<>();
    }

    /**
     * Reads seed.json from this class's package on the class path. A missing file throws
     * IOException; a seed lacking page_size, or a song lacking song_id, played_count or
     * share_count, fails here instead of at request time.
     */
    ApiStore() throws IOException {
        try (InputStream in = ApiStore.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("apistub/seed.json is not on the class path");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        pageSize = seed.get("page_size").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("songs")) {
            JsonObject song = e.getAsJsonObject();
            int id = song.get("song_id").getAsInt();
            songs.put(id, song);
            played.put(id, song.get("played_count").getAsInt());
            shared.put(id, song.get("share_count").getAsInt());
        }
    }

    /**
     * Returns a copy, so the caller can walk it outside the lock while new sign-ups arrive.
     */
    synchronized List<JsonObject> subscribers() {
        return new ArrayList<>(subscribers);
    }

    /** Answers one API call; name is the path after "djcoroking/api/". Null for an unknown path. */
    synchronized JsonObject call(String name, JsonObject body, Map<String, String> query) {
        // Each path maps to exactly one handler. The body and query are used only by the handlers
        // that need them.
        switch (name) {
            case "songs": return allSongs(body);
            case "songs/englishsingles": return singles(body, query, "english");
            case "songs/latinsingles": return singles(body, query, "latin");
            case "songs/search_song": return search(body);
            // Play and share share one handler, each with its own counter map and the word used in
            // the reply message.
            case "songs/song_play_count": return count(body, played, "Play");
            case "songs/share_count": return count(body, shared, "Share");
            case "singlesong": return singleSong(body);
            case "subscribers": return signup(body);
            case "genre": return list("genres", "No genres found");
            // A genre is checked by genres_id in the genres list, and songs are matched on their
            // own genres_id.
            case "genre/songs": return songsOf(body, "genres_id", "genres", "genres_id", "genres_id", "Genre");
            case "our_dj": return list("our_dj", "No DJs found");
            // For both DJ kinds the request key and the entry's id key are the same, and the songs
            // come from the entry's song_ids list, not from a song field.
            case "our_dj/songs": return groupSongs(body, "our_dj", "our_dj_id", "our_dj_id", "DJ not found");
            case "dj": return list("dj", "No guest DJs found");
            case "dj/songs": return groupSongs(body, "dj", "feature_dj_id", "feature_dj_id", "Guest DJ not found");
            case "artist": return list("artist", "No featured albums found");
            // The album id differs by key: artists_id 3 finds the artist entry with category_id 3,
            // then lists songs whose album_id is 3.
            case "artist/songs": return songsOf(body, "artists_id", "artist", "category_id", "album_id", "Album");
            case "videos": return list("videos", "No videos found");
            case "gallery": return list("gallery", "No images found");
            case "events": return list("events", "No events found");
            case "sponsors": return list("sponsors", "No sponsors found");
            case "sponsors/sponsors_detail": return sponsorDetail(body);
            case "sociallinks": return list("sociallinks", "No social links found");
            case "googleads": return list("googleads", "No ad unit found");
            case "share": return share();
            case "slider": return slider(body);
            // Also reachable as a plain path here, besides the separate on-air request.
            case "onair": return onAir();
            case "get_notifications": return notifications(body);
            case "user/register": return register(body);
            case "user/likestatus": return likeStatus(body);
            case "user/favourite/add": return addFavourite(body);
            case "user/favourite/remove": return removeFavourite(body);
            case "user/favourite/songs": return favouriteSongs(body);
            case "user/user_playlist": return userPlaylists(body);
            case "user/playlist/add": return createPlaylist(body);
            case "user/playlist/add_song": return addSongToPlaylist(body);
            case "user/playlist/remove_song": return removeSongFromPlaylist(body);
            case "user/playlist/remove": return removePlaylist(body);
            case "user/playlist_songslist": return playlistSongs(body);
            default: return null;
        }
    }

    /** The radio's on-air reply for radio-app.example/api/onair. */
    synchronized JsonObject onAir() {
        JsonObject reply = reply(1, "On air");
        // Deep-copied, so a caller that edits the reply cannot change the seed's on-air data.
        reply.add("data", seed.getAsJsonObject("onair").deepCopy());
        return reply;
    }

    // ---- songs ----

    private JsonObject allSongs(JsonObject body) {
        // An absent u_id gives "", which only sees likes and favourites made under an empty u_id.
        String user = str(body, "u_id");
        JsonArray data = new JsonArray();
        for (JsonObject song : songs.values()) {
            data.add(songFor(song, user));
        }
        return songList(data, "No songs found");
    }

    private JsonObject singles(JsonObject body, Map<String, String> query, String kind) {
        String user = str(body, "u_id");
        List<JsonObject> ofKind = new ArrayList<>();
        for (JsonObject song : songs.values()) {
            // Only songs whose "single" field equals the kind exactly are paged; the comparison is
            // case-sensitive.
            if (kind.equals(song.get("single").getAsString())) {
                ofKind.add(song);
            }
        }
        // Ceiling division with a floor of 1. For example, 7 songs at a page size of 3 give
        // (7+2)/3 = 3 pages, and 0 songs still give 1.
        int lastPage = Math.max(1, (ofKind.size() + pageSize - 1) / pageSize);
        int page = 1;
        if (query.get("page") != null) {
            // Without a page parameter the first page is served.
            page = Integer.parseInt(query.get("page"));
        }
        JsonObject reply;
        // A page below 1 or past the last, or an empty kind, gives status 0 with no data, but
        // last_page is still sent.
        if (page < 1 || page > lastPage || ofKind.isEmpty()) {
            reply = reply(0, "No more songs");
        } else {
            JsonArray data = new JsonArray();
            // For example, page 3 of 7 songs at size 3 takes indexes 6 to min(9,7) = 7, which is
            // one song.
            for (JsonObject song : ofKind.subList((page - 1) * pageSize, Math.min(page * pageSize, ofKind.size()))) {
                data.add(songFor(song, user));
            }
            reply = reply(1, "Songs found");
            reply.add("data", data);
        }
        reply.addProperty("last_page", lastPage);
        return reply;
    }

    private JsonObject search(JsonObject body) {
        String user = str(body, "u_id");
        String text = str(body, "search");
        // Matching is a case-insensitive substring test on song or artist name. An absent or empty
        // search gives "", which every name contains, so all songs are returned.
        String needle = text.toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        for (JsonObject song : songs.values()) {
            if (song.get("song_name").getAsString().toLowerCase(Locale.ROOT).contains(needle)
                    || song.get("artist_name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                data.add(songFor(song, user));
            }
        }
        return songList(data, "No songs match \"" + text + "\"");
    }

    /**
     * Songs whose songKey is the id the request names under requestKey, when the group holds an
     * entry with that id (a genre by genres_id, an album by its category_id).
     */
    private JsonObject songsOf(JsonObject body, String requestKey, String group, String idKey, String songKey, String what) {
        // A missing or non-numeric id gives null. find never matches null, so such a request ends
        // as "not found" before the unboxing in the loop.
        Integer id = num(body, requestKey);
        if (find(group, idKey, id) == null) {
            return reply(0, what + " not found");
        }
        String user = str(body, "u_id");
        JsonArray data = new JsonArray();
        for (JsonObject song : songs.values()) {
            if (song.get(songKey).getAsInt() == id) {
                data.add(songFor(song, user));
            }
        }
        return songList(data, "No songs in this " + what.toLowerCase(Locale.ROOT));
    }

    /** Songs of an our-DJ or guest-DJ entry, listed by its song_ids. */
    private JsonObject groupSongs(JsonObject body, String group, String idKey, String requestKey, String notFound) {
        // Songs follow the order of the entry's song_ids, and a repeated id appears twice.
        JsonObject entry = find(group, idKey, num(body, requestKey));
        if (entry == null) {
            return reply(0, notFound);
        }
        String user = str(body, "u_id");
        JsonArray data = new JsonArray();
        for (JsonElement id : entry.getAsJsonArray("song_ids")) {
            data.add(songFor(songs.get(id.getAsInt()), user));
        }
        return songList(data, "No songs found");
    }

    /** Adds one to the song's play or share count. */
    private JsonObject count(JsonObject body, Map<Integer, Integer> counts, String what) {
        // A null id fails containsKey, so only seed songs are counted. Unknown ids never add a
        // counter entry.
        Integer id = num(body, "song_id");
        if (!songs.containsKey(id)) {
            return reply(0, "Song not found");
        }
        counts.put(id, counts.get(id) + 1);
        return reply(1, what + " count updated");
    }

    private JsonObject singleSong(JsonObject body) {
        Integer id = num(body, "song_id");
        if (!songs.containsKey(id)) {
            return reply(0, "Song not found");
        }
        String user = str(body, "u_id");
        JsonObject reply = reply(1, "Song details");
        // Unlike other replies, these flags and counts sit at the top level of the reply, with no
        // data object.
        reply.addProperty("favourites_status", favouriteId(user, id) != 0 ? 1 : 0);
        reply.addProperty("likes_status", liked(user, id) ? 1 : 0);
        reply.addProperty("favourites_count", favouriteCount(id));
        reply.addProperty("likes_count", likeCount(id));
        reply.addProperty("playlist_count", playlistCount(id));
        reply.addProperty("totalshare", shared.get(id));
        return reply;
    }

    // ---- users, likes, favourites ----

    private JsonObject register(JsonObject body) {
        // The request's u_id carries the device id. A device already seen gets its earlier server
        // id back, so registering twice does not create a second user.
        String device = str(body, "u_id");
        String user = userByDevice.get(device);
        if (user == null) {
            user = String.valueOf(nextUserId++);
            userByDevice.put(device, user);
        }
        JsonObject entry = new JsonObject();
        // The server id is returned inside a one-element array under data.
        entry.addProperty("u_id", user);
        JsonArray data = new JsonArray();
        data.add(entry);
        JsonObject reply = reply(1, "User registered");
        reply.add("data", data);
        return reply;
    }

    private JsonObject likeStatus(JsonObject body) {
        String user = str(body, "u_id");
        Integer id = num(body, "song_id");
        if (!songs.containsKey(id)) {
            return reply(0, "Song not found");
        }
        Integer wanted = num(body, "like_status");
        // An absent or non-numeric like_status toggles the user's current state. A value of 1
        // likes; any other number unlikes. For example, like_status 0 on a song that is not liked
        // stays unliked and still succeeds.
        boolean like = wanted == null ? !liked(user, id) : wanted == 1;
        // The set is created even for an unlike. An empty set adds nothing to likeCount.
        Set<Integer> mine = likes.computeIfAbsent(user, k -> new LinkedHashSet<>());
        if (like) {
            mine.add(id);
        } else {
            mine.remove(id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("u_id", user);
        data.addProperty("song_id", id);
        data.addProperty("like_status", like ? 1 : 0);
        // The total is taken after the change, so it already includes this user's like.
        data.addProperty("total_like", likeCount(id));
        JsonObject reply = reply(1, like ? "Song liked" : "Song unliked");
        reply.add("data", data);
        return reply;
    }

    private JsonObject addFavourite(JsonObject body) {
        String user = str(body, "u_id");
        Integer id = num(body, "song_id");
        if (!songs.containsKey(id)) {
            return reply(0, "Song not found");
        }
        LinkedHashMap<Integer, Integer> mine = favourites.computeIfAbsent(user, k -> new LinkedHashMap<>());
        // Adding a song twice is refused with status 0, and the first fav_id is kept.
        if (mine.containsKey(id)) {
            return reply(0, "Song is already in your favourites");
        }
        mine.put(id, nextFavId++);
        return favStatus(1, "Added to favourites", 1);
    }

    private JsonObject removeFavourite(JsonObject body) {
        String user = str(body, "u_id");
        Integer id = num(body, "song_id");
        LinkedHashMap<Integer, Integer> mine = favourites.get(user);
        // A user with no favourites, a song not in the list, or a null id all give the same status
        // 0 reply.
        if (mine == null || mine.remove(id) == null) {
            return reply(0, "Song is not in your favourites");
        }
        return favStatus(1, "Removed from favourites", 0);
    }

    private JsonObject favouriteSongs(JsonObject body) {
        String user = str(body, "u_id");
        JsonArray data = new JsonArray();
        LinkedHashMap<Integer, Integer> mine = favourites.get(user);
        if (mine != null) {
            // Favourites are listed in the order they were added. A removal followed by a new add
            // puts the song last.
            for (Integer id : mine.keySet()) {
                data.add(songFor(songs.get(id), user));
            }
        }
        return songList(data, "No favourite songs yet");
    }

    // ---- playlists ----

    private JsonObject userPlaylists(JsonObject body) {
        String user = str(body, "u_id");
        JsonArray data = new JsonArray();
        for (Playlist playlist : playlists) {
            // Only this user's playlists are listed, in creation order. Another user's playlists
            // are skipped, not refused.
            if (!playlist.user.equals(user)) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("playlist_id", playlist.id);
            entry.addProperty("name", playlist.name);
            // Each entry carries its count and its songs, so the client needs no second call per
            // playlist.
            entry.addProperty("total_records", playlist.entries.size());
            entry.add("data", playlistSongList(playlist, user));
            data.add(entry);
        }
        // Status 0 when the user has no playlists, even though the call itself worked.
        if (data.size() == 0) {
            return reply(0, "No playlists yet");
        }
        JsonObject reply = reply(1, "Playlists found");
        reply.add("data", data);
        return reply;
    }

    private JsonObject createPlaylist(JsonObject body) {
        Playlist playlist = new Playlist();
        // The id is taken before the name is read; a failed later step is not possible here, so
        // ids have no gaps from this method.
        playlist.id = nextPlaylistId++;
        playlist.user = str(body, "u_id");
        playlist.name = str(body, "name");
        playlists.add(playlist);
        JsonObject entry = new JsonObject();
        entry.addProperty("playlist_id", playlist.id);
        entry.addProperty("name", playlist.name);
        JsonArray data = new JsonArray();
        data.add(entry);
        JsonObject reply = reply(1, "Playlist created");
        reply.add("data", data);
        return reply;
    }

    private JsonObject addSongToPlaylist(JsonObject body) {
        Playlist playlist = playlist(str(body, "u_id"), num(body, "playlist_id"));
        if (playlist == null) {
            return reply(0, "Playlist not found");
        }
        Integer id = num(body, "song_id");
        if (!songs.containsKey(id)) {
            return reply(0, "Song not found");
        }
        // A song may appear only once per playlist, which keeps playlistCount equal to the number
        // of entries holding it.
        if (playlist.entries.containsValue(id)) {
            return reply(0, "Song is already in this playlist");
        }
        // Entries keep insertion order, so songs are listed in the order they were added.
        playlist.entries.put(nextSipId++, id);
        return reply(1, "Song added to playlist");
    }

    private JsonObject removeSongFromPlaylist(JsonObject body) {
        String user = str(body, "u_id");
        Integer sip = num(body, "sip_id");
        for (Playlist playlist : playlists) {
            // Because sip ids are global, at most one playlist holds a given sip. A null sip_id or
            // another user's sip matches nothing.
            if (playlist.user.equals(user) && playlist.entries.remove(sip) != null) {
                return reply(1, "Song removed from playlist");
            }
        }
        return reply(0, "Song not found in your playlists");
    }

    private JsonObject removePlaylist(JsonObject body) {
        Playlist playlist = playlist(str(body, "u_id"), num(body, "playlist_id"));
        if (playlist == null) {
            return reply(0, "Playlist not found");
        }
        // Dropping the playlist drops its entries too, so later song counts and inplaylist_count
        // fall at once.
        playlists.remove(playlist);
        return reply(1, "Playlist deleted");
    }

    private JsonObject playlistSongs(JsonObject body) {
        String user = str(body, "u_id");
        Playlist playlist = playlist(user, num(body, "playlist_id"));
        if (playlist == null) {
            return reply(0, "Playlist not found");
        }
        return songList(playlistSongList(playlist, user), "No songs in this playlist");
    }

    private JsonArray playlistSongList(Playlist playlist, String user) {
        JsonArray data = new JsonArray();
        for (Map.Entry<Integer, Integer> entry : playlist.entries.entrySet()) {
            // Each song carries its sip_id, the key a client sends back to remove that entry.
            JsonObject song = songFor(songs.get(entry.getValue()), user);
            song.addProperty("sip_id", entry.getKey());
            data.add(song);
        }
        return data;
    }

    private Playlist playlist(String user, Integer id) {
        for (Playlist playlist : playlists) {
            // The null check comes before the comparison, which unboxes id.
            if (playlist.user.equals(user) && id != null && playlist.id == id) {
                return playlist;
            }
        }
        return null;
    }

    // ---- the rest ----

    private JsonObject signup(JsonObject body) {
        // The body is deep-copied, so later changes to the request object do not alter the stored
        // sign-up.
        subscribers.add(body.deepCopy());
        return reply(1, "Thank you for signing up to the VIP list");
    }

    private JsonObject sponsorDetail(JsonObject body) {
        // A missing sponsor_id gives null, which find never matches.
        JsonObject sponsor = find("sponsors", "sponsor_id", num(body, "sponsor_id"));
        if (sponsor == null) {
            return reply(0, "Sponsor not found");
        }
        JsonObject reply = reply(1, "Sponsor details");
        reply.add("data", sponsor.deepCopy());
        return reply;
    }

    private JsonObject share() {
        JsonObject reply = reply(1, "Share text");
        reply.add("data", seed.getAsJsonObject("share").deepCopy());
        return reply;
    }

    private JsonObject slider(JsonObject body) {
        JsonObject slider = seed.getAsJsonObject("slider");
        JsonArray data = new JsonArray();
        for (JsonElement id : slider.getAsJsonArray("song_ids")) {
            // Slider songs follow the seed's song_ids order and carry the caller's like and
            // favourite state.
            data.add(songFor(songs.get(id.getAsInt()), str(body, "u_id")));
        }
        JsonObject reply = reply(1, "Slider");
        reply.add("image", slider.getAsJsonArray("image").deepCopy());
        reply.add("video", slider.getAsJsonArray("video").deepCopy());
        reply.add("data", data);
        return reply;
    }

    private JsonObject notifications(JsonObject body) {
        // An absent fcm_id gives "", which matches only a list that names "".
        String token = str(body, "fcm_id");
        JsonArray data = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject notification = e.getAsJsonObject().deepCopy();
            // The target list is removed from the copy so it never reaches the client. A
            // notification without fcm_ids goes to every token; one with a list goes only to
            // tokens named in it. For example, ["a","b"] reaches token "a" but not "c".
            JsonArray to = (JsonArray) notification.remove("fcm_ids");
            if (to == null || to.contains(new JsonPrimitive(token))) {
                data.add(notification);
            }
        }
        if (data.size() == 0) {
            return reply(0, "No notifications");
        }
        JsonObject reply = reply(1, "Notifications");
        reply.add("data", data);
        return reply;
    }

    /** A seed list as it is, less the song_ids that link its entries to songs. */
    private JsonObject list(String key, String empty) {
        JsonArray data = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            // Only the copy loses song_ids. The seed keeps them for groupSongs and slider.
            entry.remove("song_ids");
            data.add(entry);
        }
        if (data.size() == 0) {
            return reply(0, empty);
        }
        JsonObject reply = reply(1, "Data found");
        reply.add("data", data);
        return reply;
    }

    // ---- helpers ----

    /** One song as the given user sees it: the seed keys plus likes, favourites and counts. */
    private JsonObject songFor(JsonObject song, String user) {
        // Builds a fresh object for each call, adding the caller's state to the fixed seed keys.
        int id = song.get("song_id").getAsInt();
        JsonObject out = new JsonObject();
        for (String key : SONG_KEYS) {
            out.add(key, song.get(key));
        }
        out.addProperty("like_status", liked(user, id) ? 1 : 0);
        out.addProperty("total_likes", likeCount(id));
        int favId = favouriteId(user, id);
        out.addProperty("fav_status", favId != 0 ? 1 : 0);
        out.addProperty("fav_count", favouriteCount(id));
        // 0 when the user has not favourited the song, because real fav ids start at 1.
        out.addProperty("fav_id", favId);
        // played_count is sent as a string, while share_count and the other counts go as numbers.
        out.addProperty("played_count", String.valueOf(played.get(id)));
        out.addProperty("share_count", shared.get(id));
        out.addProperty("inplaylist_count", playlistCount(id));
        return out;
    }

    private boolean liked(String user, int id) {
        Set<Integer> mine = likes.get(user);
        return mine != null && mine.contains(id);
    }

    /**
     * Counts users, not likes; each user's set holds a song at most once.
     */
    private int likeCount(int id) {
        int count = 0;
        for (Set<Integer> mine : likes.values()) {
            if (mine.contains(id)) {
                count++;
            }
        }
        return count;
    }

    private int favouriteId(String user, int id) {
        LinkedHashMap<Integer, Integer> mine = favourites.get(user);
        // 0 means "not a favourite"; no real favourite has that id.
        return mine != null && mine.containsKey(id) ? mine.get(id) : 0;
    }

    private int favouriteCount(int id) {
        int count = 0;
        for (LinkedHashMap<Integer, Integer> mine : favourites.values()) {
            if (mine.containsKey(id)) {
                count++;
            }
        }
        return count;
    }

    private int playlistCount(int id) {
        int count = 0;
        for (Playlist playlist : playlists) {
            // Counts playlists holding the song. Since a song appears once per playlist, this
            // equals its entry count.
            if (playlist.entries.containsValue(id)) {
                count++;
            }
        }
        return count;
    }

    private JsonObject find(String key, String idKey, Integer id) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject entry = e.getAsJsonObject();
            // A null id never matches. Each entry scanned before a match must carry idKey, or get
            // returns null and getAsInt fails.
            if (id != null && entry.get(idKey).getAsInt() == id) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The success message is the same for every song list; only the empty case uses the caller's
     * message.
     */
    private static JsonObject songList(JsonArray data, String empty) {
        if (data.size() == 0) {
            return reply(0, empty);
        }
        JsonObject reply = reply(1, "Songs found");
        reply.add("data", data);
        return reply;
    }

    /**
     * Favourite replies carry only the new fav_status, 1 after add and 0 after remove, inside
     * data.
     */
    private static JsonObject favStatus(int status, String msg, int favStatus) {
        JsonObject data = new JsonObject();
        data.addProperty("fav_status", favStatus);
        JsonObject reply = reply(status, msg);
        reply.add("data", data);
        return reply;
    }

    /**
     * The shape every reply starts from; callers add data, last_page or flags after it.
     */
    private static JsonObject reply(int status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        // A number is returned as its text, so u_id 1001 sent as a number or as "1001" reaches the
        // same user.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Integer num(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        try {
            // A numeric string such as "12" also parses to 12, while text such as "abc" throws
            // NumberFormatException and gives null, like a missing key.
            return value.getAsInt();
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
