/*
 * Stand-in of the app's backend, for runs and tests on this machine. The real server can't be
 * had here, so this small HTTP server (the JDK's HttpServer, Gson) serves the 69 endpoints of
 * app.network.ApiService from its own in-memory state, in the JSON field names of the app's request and
 * response classes. Causes, organizations (and a few news articles) come from seed.json next to this
 * file; users, posts, comments, follows, notifications, uploads and the rest are made by requests.
 * Verification codes are printed and kept for tests (codeFor). The translation endpoints answer in
 * the same JSON shape with a plain stand-in: the text marked with the target language, detection by
 * script and common words. Start: BackendServer().start(port) or main(port); 0 picks a free port.
 */
package stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class BackendServer {
    /** An error answered as {"detail": message} with the given HTTP status. */
    class Fail(val status: Int, message: String) : RuntimeException(message)

    class User(val id: String, val phone: String, val inviterId: String?) {
        var firstName: String? = null; var lastName: String? = null; var bio: String? = null
        var age = 0; var zipcode: String? = null; var imageId: String? = null
        val token = UUID.randomUUID().toString().replace("-", "")
        val joined = System.currentTimeMillis()
        val users = LinkedHashMap<String, Long>()   // followed user id -> when
        val causes = LinkedHashMap<String, Long>()
        val orgs = LinkedHashMap<String, Long>()
        val blocked = HashSet<String>()
        val reported = HashSet<String>()            // post ids this user reported, hidden from them
        val devices = LinkedHashMap<String, JsonObject>()
        val events = ArrayList<String>()            // analytics events the app is asked to log
        var notificationsSeen = 0L
    }

    class Image(val id: String, val bytes: ByteArray, val type: String, val width: Int, val height: Int)
    class Upload(val id: String, val type: String?, val fileName: String?) { var bytes: ByteArray? = null; var imageId: String? = null; var duration: String? = null }
    class Post(
        val id: String, val authorId: String, val orgActor: String?, val message: String, val causes: List<String>,
        val assets: List<String>, val videos: List<String>, val links: List<String>, val orgId: String?,
        val repostId: String?, val infoTags: JsonElement?, val language: String?, val objectionable: Boolean
    ) { val created = System.currentTimeMillis() }
    class Act(val postId: String, val kind: String, val userId: String?, val at: Long = System.currentTimeMillis())
    class Comment(val id: String, val postId: String, val userId: String, val message: String, val replyTo: String?, val infoTags: JsonElement?, val objectionable: Boolean) { val created = System.currentTimeMillis() }
    class Note(val userId: String, val category: String, val context: Map<String, Any?>, val contextData: Map<String, Any?>, val message: String) { val created = System.currentTimeMillis() }

    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private val codes = HashMap<String, String>()
    private val usersById = LinkedHashMap<String, User>()
    private val images = HashMap<String, Image>()
    private val uploads = HashMap<String, Upload>()
    private val posts = LinkedHashMap<String, Post>()
    private val acts = ArrayList<Act>()
    private val comments = LinkedHashMap<String, Comment>()
    private val notes = ArrayList<Note>()
    private val links = LinkedHashMap<String, Map<String, Any?>>()
    private val reports = ArrayList<Map<String, Any?>>()
    private val causes = LinkedHashMap<String, JsonObject>()
    private val orgs = LinkedHashMap<String, JsonObject>()
    private val articles = LinkedHashMap<String, JsonObject>()
    private var nextId = 1
    private var server: HttpServer? = null
    private var base = ""

    init {
        val seed = javaClass.getResourceAsStream("seed.json")?.reader()?.readText()
            ?: java.io.File("stubs/host/stubs/backend/seed.json").readText()
        val json = JsonParser.parseString(seed).asJsonObject
        json.getAsJsonArray("causes").forEach { causes[it.asJsonObject["id"].asString] = it.asJsonObject }
        json.getAsJsonArray("organizations").forEach { orgs[it.asJsonObject["id"].asString] = it.asJsonObject }
        json.getAsJsonArray("articles")?.forEach { articles[it.asJsonObject["id"].asString] = it.asJsonObject }
    }

    /** Starts listening on the loopback [port] (0: any free port) and returns the base URL. */
    fun start(port: Int = 0): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { handle(it) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        s.start()
        server = s
        base = "http://127.0.0.1:${s.address.port}"
        return base
    }

    val port: Int get() = server?.address?.port ?: -1
    val url: String get() = base

    fun stop() { server?.stop(0); server = null }

    /** The verification code last made for [phone], for tests. */
    @Synchronized fun codeFor(phone: String): String? = codes[phone]

    /** The push registrations (POST /api/device/fcm) the user [userId] has, for tests. */
    @Synchronized fun devicesOf(userId: String): List<JsonObject> = usersById[userId]?.devices?.values?.toList().orEmpty()
    @Synchronized fun userByPhone(phone: String): User? = usersById.values.firstOrNull { it.phone == phone }

    // ---------------------------------------------------------------- HTTP plumbing

    class Req(val method: String, val path: String, val query: Map<String, String>, val body: ByteArray, val contentType: String, val me: User?) {
        fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
        fun int(name: String, default: Int): Int = q(name)?.toIntOrNull() ?: default
        fun json(): JsonObject = if (body.isEmpty()) JsonObject() else JsonParser.parseString(String(body)).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
    }

    private class Reply(val status: Int, val body: ByteArray?, val type: String = "application/json; charset=utf-8")

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val body = ex.requestBody.readBytes()
            val query = LinkedHashMap<String, String>()
            ex.requestURI.rawQuery?.split("&")?.filter { it.isNotEmpty() }?.forEach {
                val i = it.indexOf('=')
                val k = URLDecoder.decode(if (i < 0) it else it.substring(0, i), "UTF-8")
                query[k] = if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8")
            }
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Token")?.trim()
            synchronized(this) {
                val me = token?.let { t -> usersById.values.firstOrNull { it.token == t } }
                route(Req(ex.requestMethod, ex.requestURI.path.trimEnd('/').ifEmpty { "/" }, query, body,
                    ex.requestHeaders.getFirst("Content-Type") ?: "", me))
            }
        } catch (e: Fail) {
            Reply(e.status, gson.toJson(mapOf("detail" to e.message)).toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(if (e is com.google.gson.JsonParseException || e is IllegalStateException) 400 else 500,
                gson.toJson(mapOf("detail" to (e.message ?: e.toString()))).toByteArray())
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        if (reply.body == null) {
            ex.sendResponseHeaders(reply.status, -1)
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.size.toLong())
            ex.responseBody.use { it.write(reply.body) }
        }
        ex.close()
    }

    private fun ok(value: Any?) = Reply(200, gson.toJson(value).toByteArray())
    private fun noContent() = Reply(204, null)
    private val success get() = ok(mapOf("success" to true))

    private fun route(r: Req): Reply {
        val p = r.path.split("/").drop(1)   // "/api/posts/7" -> [api, posts, 7]
        val m = r.method
        fun at(verb: String, pattern: String): Boolean {
            val parts = pattern.split("/").drop(1)
            return verb == m && parts.size == p.size && parts.indices.all { parts[it].startsWith("{") || parts[it] == p[it] }
        }
        return when {
            at("POST", "/api/auth/verification") -> requestVerification(r)
            at("POST", "/api/auth/login") -> login(r)
            at("POST", "/api/auth/register") -> register(r)
            // These translation routes are matched before authed, so no token is needed. The Cloud
            // Translation API these paths follow requires an API key or OAuth credentials, but
            // this stub checks neither.
            at("GET", "/language/translate/v2/languages") -> languages(r)
            at("POST", "/language/translate/v2/detect") -> detect(r)
            at("POST", "/language/translate/v2") -> translate(r)
            at("GET", "/media/{id}") -> media(p[1])
            at("PUT", "/upload-target/{id}") -> putUpload(p[1], r)
            at("GET", "/upload-target/{id}") -> uploadBytes(p[1])
            at("GET", "/share/{kind}/{id}") || at("GET", "/invite/{id}") -> Reply(200, "${r.path}\n".toByteArray(), "text/plain")
            at("GET", "/api/causes") -> searchCauses(r)
            at("GET", "/api/causes/{id}") -> ok(causeJson(cause(p[2]), r.me))
            at("GET", "/api/organizations") -> searchOrganizations(r)
            at("GET", "/api/organizations/{id}") -> ok(orgJson(org(p[2]), r.me))
            at("GET", "/api/causes/{id}/supporting-organizations") -> supportingOrganizations(p[2], r)
            at("GET", "/api/articles/{id}") -> ok(articleJson(article(p[2]), r.me))
            else -> authed(r, p, ::at)
        }
    }

    private fun authed(r: Req, p: List<String>, at: (String, String) -> Boolean): Reply {
        val me = r.me ?: throw Fail(401, "Authentication credentials were not provided.")
        return when {
            at("GET", "/api/me") -> ok(profileJson(me, me))
            at("PUT", "/api/me") -> updateMe(me, r)
            at("GET", "/api/me/organizations") -> page(r, orgs.values.filter { isAdmin(me, it) }.map { orgJson(it, me) })
            at("GET", "/api/me/feeds") -> feedPage(r, me) { isFollowingFeed(me, it) }
            at("GET", "/api/me/events") -> ok(ArrayList(me.events).also { me.events.clear() })
            at("GET", "/api/me/invite-link") -> ok(mapOf("invite_link" to inviteLink(me)))
            at("GET", "/api/me/impact") -> ok(impact(me, range(r)))
            at("GET", "/api/me/impact/causes") -> impactCauses(me, r)
            at("GET", "/api/users") -> searchUsers(me, r)
            at("GET", "/api/users/messages") -> messages(me, r)
            at("GET", "/api/users/remove") -> removeAccount(me)
            at("POST", "/api/users/follow") -> followUsers(me, r)
            at("GET", "/api/users/{id}") -> ok(profileJson(user(p[2]), me))
            at("POST", "/api/users/{id}/unfollow") -> { me.users.remove(user(p[2]).id); success }
            at("POST", "/api/users/{id}/block") -> block(me, user(p[2]))
            at("GET", "/api/users/{id}/followers") -> page(r, followersOf(user(p[2])).map { followUser(it, me) })
            at("GET", "/api/users/{id}/following-users") -> page(r, user(p[2]).users.keys.mapNotNull { usersById[it] }.map { followUser(it, me) })
            at("GET", "/api/users/{id}/following-organizations") -> page(r, user(p[2]).orgs.keys.mapNotNull { orgs[it] }.map { orgJson(it, me) })
            at("GET", "/api/users/{id}/following-causes") -> page(r, user(p[2]).causes.keys.mapNotNull { causes[it] }.map { causeJson(it, me) })
            at("GET", "/api/users/{id}/invited") -> page(r, invitedBy(user(p[2])).map { followUser(it, me) })
            at("GET", "/api/users/{id}/posts") -> { val u = user(p[2]); feedPage(r, me) { it.authorId == u.id && it.orgActor == null } }
            at("POST", "/api/assets") -> uploadImage(r, asIcon = true)
            at("POST", "/api/profile-images") -> uploadImage(r, asIcon = false)
            at("GET", "/api/causes/{id}/followers") -> { val c = cause(p[2]); page(r, usersById.values.filter { c["id"].asString in it.causes }.map { followUser(it, me) }) }
            at("GET", "/api/causes/{id}/feeds") -> { val id = cause(p[2])["id"].asString; feedPage(r, me) { id in it.causes } }
            at("POST", "/api/causes/follow") -> followCauses(me, r)
            at("POST", "/api/causes/{id}/follow") -> { me.causes.putIfAbsent(cause(p[2])["id"].asString, now()); success }
            at("POST", "/api/causes/{id}/unfollow") -> { me.causes.remove(cause(p[2])["id"].asString); success }
            at("POST", "/api/organizations/follow") -> followOrganizations(me, r)
            at("POST", "/api/organizations/{id}/unfollow") -> { me.orgs.remove(org(p[2])["id"].asString); success }
            at("GET", "/api/organizations/{id}/followers") -> { val id = org(p[2])["id"].asString; page(r, usersById.values.filter { id in it.orgs }.map { followUser(it, me) }) }
            at("GET", "/api/organizations/{id}/posts") -> { val id = org(p[2])["id"].asString; feedPage(r, me) { it.orgActor == id || it.orgId == id } }
            at("POST", "/api/organizations/{id}/posts") -> createPost(me, r, org(p[2]))
            at("POST", "/api/posts") -> createPost(me, r, null)
            at("GET", "/api/posts/{id}") -> { val post = post(p[2], me); if (post.authorId != me.id) acts += Act(post.id, "visit", me.id); ok(feedJson(post, me, detail = true)) }
            at("DELETE", "/api/posts/{id}") -> deletePost(me, post(p[2], me))
            at("GET", "/api/posts/{id}/comments") -> postComments(me, post(p[2], me), null, r)
            at("POST", "/api/posts/{id}/comments") -> addComment(me, post(p[2], me), r)
            at("GET", "/api/posts/{id}/comments/{cid}/reply") -> postComments(me, post(p[2], me), comments[p[4]] ?: throw Fail(404, "Comment not found."), r)
            at("GET", "/api/posts/{id}/boost") -> boost(me, post(p[2], me))
            at("POST", "/api/posts/{id}/viewed") -> { val post = post(p[2], me); if (acts.none { it.postId == post.id && it.kind == "view" && it.userId == me.id }) acts += Act(post.id, "view", me.id); noContent() }
            at("POST", "/api/posts/{id}/click-through") -> { acts += Act(post(p[2], me).id, "click", me.id); noContent() }
            at("GET", "/api/posts/{id}/share-link") -> { val post = post(p[2], me); acts += Act(post.id, "share", me.id); ok(mapOf("share_link" to "$base/share/posts/${post.id}")) }
            at("GET", "/api/articles/{id}/share-link") -> ok(mapOf("share_link" to "$base/share/articles/${article(p[2])["id"].asString}"))
            at("GET", "/api/feeds") -> feedPage(r, me, withArticles = true) { true }
            at("GET", "/api/pinned_posts") -> pinnedPosts(me, r)
            at("GET", "/api/top_posts") -> topPosts(me, r)
            at("POST", "/api/uploads") -> createUpload(r)
            at("PATCH", "/api/uploads/{id}") -> finishUpload(p[2], r)
            at("POST", "/api/links") -> createLink(r)
            at("POST", "/api/device/fcm") -> registerDevice(me, r)
            at("POST", "/api/report-inappropriate") -> report(me, r)
            else -> throw Fail(404, "Not found: ${r.method} ${r.path}")
        }
    }

    // ---------------------------------------------------------------- helpers

    private fun now() = System.currentTimeMillis()
    private fun newId(prefix: String) = "$prefix${nextId++}"
    private fun iso(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))
    private fun isoParse(text: String): Long = SimpleDateFormat(if (text.contains('.')) "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" else "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text).time
    private fun str(o: JsonObject, name: String): String? = o[name]?.takeIf { !it.isJsonNull }?.asString
    private fun strings(o: JsonObject, name: String): List<String> = o[name]?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { if (it.isJsonNull) null else it.asString } ?: emptyList()

    private fun user(id: String) = usersById[id] ?: throw Fail(404, "User not found.")
    private fun cause(id: String) = causes[id] ?: throw Fail(404, "Cause not found.")
    private fun org(id: String) = orgs[id] ?: throw Fail(404, "Organization not found.")
    private fun article(id: String) = articles[id] ?: throw Fail(404, "Article not found.")
    private fun post(id: String, me: User?): Post {
        val post = posts[id] ?: throw Fail(404, "Post not found.")
        if (me != null && post.authorId in me.blocked) throw Fail(404, "Post not found.")
        return post
    }

    private fun isAdmin(u: User, org: JsonObject) = u.phone in strings(org, "admins")
    private fun followersOf(u: User) = usersById.values.filter { u.id in it.users }
    private fun invitedBy(u: User) = usersById.values.filter { it.inviterId == u.id }
    private fun inviteLink(u: User) = "$base/invite/${u.id}"
    private fun imageSizes(id: String?): Map<String, String>? = id?.let { val url = "$base/media/$it"; mapOf("small" to url, "medium" to url, "original" to url, "full_size" to url) }
    private fun imageJson(id: String?): Map<String, Any?>? = id?.let { images[it] }?.let { mapOf("id" to it.id, "image" to imageSizes(it.id), "width" to it.width, "height" to it.height) }

    /**
     * One page of [items] as {count, next, previous, results}; page and per_page from the query (per_page
     * 10 when not sent, the page size that the app counts with where it sends none). next and previous are
     * full URLs of the same request with another page. A page past the last one is refused with 404
     * "Invalid page.", which the app reads as the end of a list.
     */
    private fun pageOf(r: Req, items: List<Any?>): Map<String, Any?> {
        val size = perPage(r)
        val page = r.q("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        fun link(n: Int): String {
            val q = LinkedHashMap(r.query).apply { this["page"] = n.toString() }
            return "$base${r.path}?" + q.entries.joinToString("&") { "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}" }
        }
        val from = (page - 1) * size
        if (page > 1 && from >= items.size) throw Fail(404, "Invalid page.")
        val to = (from + size).coerceAtMost(items.size)
        return linkedMapOf("count" to items.size, "next" to (if (to < items.size) link(page + 1) else null),
            "previous" to (if (page > 1) link(page - 1) else null), "results" to items.subList(from, to))
    }
    private fun page(r: Req, items: List<Any?>) = ok(pageOf(r, items))
    private fun perPage(r: Req) = r.int("per_page", PAGE_SIZE).coerceAtLeast(1)

    // ---------------------------------------------------------------- JSON of the app's classes

    private fun userJson(u: User): Map<String, Any?> = linkedMapOf("id" to u.id, "first_name" to u.firstName,
        "last_name" to u.lastName, "profile_image" to imageJson(u.imageId))

    private fun followUser(u: User, me: User?) = userJson(u) + ("is_following" to (me != null && u.id in me.users))

    private fun profileJson(u: User, me: User): Map<String, Any?> {
        val own = u === me
        val json = LinkedHashMap(userJson(u))
        json += mapOf("bio" to u.bio, "age" to u.age, "zipcode" to u.zipcode,
            "followers_count" to followersOf(u).size, "following_count" to u.users.size, "invited_count" to invitedBy(u).size,
            "invited_by" to u.inviterId?.let { usersById[it] }?.let { userJson(it) },
            "total_impact_score" to impact(u, null)["total_impact_score"], "date_joined" to iso(u.joined),
            "invite_link" to inviteLink(u), "is_following" to (u.id in me.users))
        if (own) {
            json += mapOf("phone_number" to u.phone, "auth_token" to u.token, "is_registered" to true,
                "unread_notifications_count" to notes.count { it.userId == u.id && it.created > u.notificationsSeen },
                // Only what the paged endpoints' first page holds: the app shows these as page one.
                "followers" to followersOf(u).take(PAGE_SIZE).map { followUser(it, me) },
                "invited_users" to invitedBy(u).take(PAGE_SIZE).map { followUser(it, me) })
        }
        return json
    }

    private fun causeJson(c: JsonObject, me: User?): Map<String, Any?> {
        val id = c["id"].asString
        return linkedMapOf("id" to id, "name" to str(c, "name"), "description" to str(c, "description"),
            "is_following" to (me != null && id in me.causes), "followers_count" to usersById.values.count { id in it.causes })
    }

    private fun orgJson(o: JsonObject, me: User?): Map<String, Any?> {
        val id = o["id"].asString
        return linkedMapOf("id" to id, "type" to str(o, "type"), "name" to str(o, "name"), "about" to str(o, "about"),
            "mission" to str(o, "mission"), "website_url" to str(o, "website_url"), "zipcode" to str(o, "zipcode"),
            "population_served" to strings(o, "population_served"), "social_impact_focus_areas" to strings(o, "causes").mapNotNull { causes[it]?.let { c -> str(c, "name") } },
            "csr_score" to (o["csr_score"]?.asFloat ?: 0f), "industry_benchmark_score" to (o["industry_benchmark_score"]?.asFloat ?: 0f),
            "followers_count" to usersById.values.count { id in it.orgs }, "is_following" to (me != null && id in me.orgs),
            "is_featured" to (o["is_featured"]?.asBoolean ?: false), "causes" to strings(o, "causes"),
            "source" to o["source"], "guide_star_seal" to o["guide_star_seal"])
    }

    private fun articleJson(a: JsonObject, me: User?): Map<String, Any?> = linkedMapOf("id" to a["id"].asString,
        "title" to str(a, "title"), "excerpt" to str(a, "excerpt"), "url" to str(a, "url"),
        "causes" to strings(a, "causes").mapNotNull { causes[it] }.map { causeJson(it, me) },
        "publication_date" to str(a, "publication_date"), "post_views" to 0, "cause_visits" to 0, "is_viewed" to false)

    private fun count(post: Post, kind: String) = acts.count { it.postId == post.id && it.kind == kind }

    private fun postJson(post: Post, me: User): Map<String, Any?> = linkedMapOf(
        "id" to post.id, "message" to post.message,
        "assets" to post.assets.mapIndexedNotNull { i, id -> imageJson(id)?.plus("oder" to i) },
        "causes" to post.causes.mapNotNull { causes[it] }.map { causeJson(it, me) },
        "links" to post.links.mapNotNull { links[it] },
        "organization" to post.orgId?.let { orgs[it] }?.let { o -> mapOf("id" to o["id"].asString, "name" to str(o, "name"), "type" to str(o, "type")) },
        "post_views" to count(post, "view"), "cause_visits" to count(post, "visit"), "click_throughs" to count(post, "click"),
        "shares" to count(post, "share") + posts.values.count { it.repostId == post.id },
        "boost" to count(post, "boost"), "follows" to follows(post),
        "info_tags" to post.infoTags, "repost_target" to post.repostId,
        "videos" to post.videos.mapNotNull { uploads[it] }.map { mapOf("id" to it.id, "presigned_url" to "$base/upload-target/${it.id}", "image" to imageSizes(it.imageId)) },
        "is_viewed" to acts.any { it.postId == post.id && it.kind == "view" && it.userId == me.id },
        "is_boosted" to acts.any { it.postId == post.id && it.kind == "boost" && it.userId == me.id },
        "language" to post.language, "is_objectionable" to post.objectionable, "timestamp" to iso(post.created),
        "comment_count" to comments.values.count { it.postId == post.id })

    /** Follows a post brought: people who viewed it and then followed its author. */
    private fun follows(post: Post): Int {
        val author = usersById[post.authorId] ?: return 0
        return acts.filter { it.postId == post.id && it.kind == "view" }.count { a -> usersById[a.userId]?.users?.get(author.id)?.let { it >= a.at } == true }
    }

    /** A Feed item (and PostFeedResponse, which reads the same fields plus "feed"). */
    private fun feedJson(post: Post, me: User, detail: Boolean = false, depth: Int = 0): Map<String, Any?> {
        val data = postJson(post, me)
        val org = post.orgActor?.let { orgs[it] }
        val actor = if (org != null) orgJson(org, me) else usersById[post.authorId]?.let { profileJson(it, me) - "auth_token" - "phone_number" }
        val json: MutableMap<String, Any?> = linkedMapOf("id" to post.id, "timestamp" to iso(post.created),
            "action_object_type" to "post", "action_object_data" to data, "post" to data,
            "actor_type" to (if (org != null) "organization" else "user"), "actor_data" to actor,
            (if (org != null) "organization" else "user") to actor,
            "repost_target" to post.repostId?.let { posts[it] }?.takeIf { depth == 0 }?.let { feedJson(it, me, depth = 1) })
        if (detail) json["feed"] = LinkedHashMap(json)
        return json
    }

    private fun articleFeedJson(a: JsonObject, me: User): Map<String, Any?> {
        val data = articleJson(a, me)
        val source = mapOf("name" to (str(a, "source") ?: ""))
        return linkedMapOf("id" to a["id"].asString, "timestamp" to str(a, "publication_date"), "action_object_type" to "article",
            "action_object_data" to data, "article" to data, "actor_type" to "source", "actor_data" to source, "source" to source)
    }

    private fun visible(post: Post, me: User) = post.authorId !in me.blocked && post.id !in me.reported &&
        (!post.objectionable || post.authorId == me.id) && usersById[post.authorId]?.blocked?.contains(me.id) != true

    private fun isFollowingFeed(me: User, p: Post) = p.authorId == me.id || (p.authorId in me.users && p.orgActor == null) ||
        (p.orgActor ?: p.orgId)?.let { it in me.orgs } == true || p.causes.any { it in me.causes }

    private fun feedPage(r: Req, me: User, withArticles: Boolean = false, filter: (Post) -> Boolean): Reply {
        val items = posts.values.filter { visible(it, me) && filter(it) }.map { it.created to feedJson(it, me) } +
            (if (withArticles) articles.values.map { isoParse(str(it, "publication_date")!!) to articleFeedJson(it, me) } else emptyList())
        val paged = pageOf(r, items.sortedByDescending { it.first }.map { it.second })
        return ok(mapOf("next" to paged["next"], "results" to paged["results"], "count" to paged["count"]))
    }

    // ---------------------------------------------------------------- auth and users

    private fun requestVerification(r: Req): Reply {
        val phone = str(r.json(), "phone_number")?.trim().orEmpty()
        if (phone.length < 4) throw Fail(400, "Enter a valid phone number.")
        val code = String.format("%06d", random.nextInt(1_000_000))
        codes[phone] = code
        println("[backend stand-in] verification code for $phone: $code")
        return ok(mapOf("id" to 1, "success" to true, "is_registered" to usersById.values.any { it.phone == phone }))
    }

    private fun checkCode(body: JsonObject): String {
        val phone = str(body, "phone_number")?.trim().orEmpty()
        val otp = str(body, "otp")?.trim()
        if (otp == null || codes[phone] != otp) throw Fail(400, "The verification code is not valid.")
        codes.remove(phone)
        return phone
    }

    private fun login(r: Req): Reply {
        val body = r.json()
        val phone = str(body, "phone_number")?.trim().orEmpty()
        val user = usersById.values.firstOrNull { it.phone == phone } ?: throw Fail(404, "No account for this phone number.")
        checkCode(body)
        return ok(profileJson(user, user))
    }

    private fun register(r: Req): Reply {
        val body = r.json()
        val phone = str(body, "phone_number")?.trim().orEmpty()
        if (usersById.values.any { it.phone == phone }) throw Fail(400, "This phone number already exists.")
        checkCode(body)
        val inviter = str(body, "inviter_id")?.let { usersById[it] }
        val user = User(newId("u"), phone, inviter?.id)
        usersById[user.id] = user
        user.events += "sign_up"
        inviter?.let { it.events += "invite_accepted"; it.users.putIfAbsent(user.id, now()); user.users.putIfAbsent(it.id, now()) }
        return ok(profileJson(user, user))
    }

    private fun updateMe(me: User, r: Req): Reply {
        val b = r.json()
        fun has(name: String) = b.has(name) && !b[name].isJsonNull
        if (has("first_name")) me.firstName = str(b, "first_name")
        if (has("last_name")) me.lastName = str(b, "last_name")
        if (has("bio")) me.bio = str(b, "bio")
        if (has("zipcode")) me.zipcode = str(b, "zipcode")
        if (has("age")) me.age = b["age"].asInt.takeIf { it > 0 } ?: me.age
        if (has("profile_image") && str(b, "profile_image")!!.isNotEmpty()) {
            val id = str(b, "profile_image")!!
            if (id !in images) throw Fail(400, "Unknown profile image.")
            me.imageId = id
        }
        if (has("phone_number") && str(b, "phone_number") != me.phone) throw Fail(400, "The phone number can't be changed here.")
        return ok(profileJson(me, me))
    }

    private fun searchUsers(me: User, r: Req): Reply {
        val text = r.q("search")?.lowercase()
        val found = usersById.values.filter { it !== me && it.id !in me.blocked && me.id !in it.blocked }
            .filter { u -> text == null || listOfNotNull(u.firstName, u.lastName).joinToString(" ").lowercase().contains(text) }
            .sortedBy { listOfNotNull(it.firstName, it.lastName).joinToString(" ").lowercase() }
        return page(r, found.map { userJson(it) })
    }

    private fun followUsers(me: User, r: Req): Reply {
        for (id in strings(r.json(), "user_ids")) {
            val other = user(id)
            if (other === me || other.id in me.blocked || me.id in other.blocked || other.id in me.users) continue
            me.users[other.id] = now()
            notify(other, "user_follow", mapOf("following_user_id" to me.id, "following_user_avatar" to avatar(me)), emptyMap(), "${name(me)} started following you")
        }
        return success
    }

    private fun block(me: User, other: User): Reply {
        me.blocked += other.id
        me.users.remove(other.id); other.users.remove(me.id)
        return noContent()
    }

    private fun removeAccount(me: User): Reply {
        usersById.remove(me.id)
        usersById.values.forEach { it.users.remove(me.id); it.blocked.remove(me.id) }
        posts.values.removeIf { it.authorId == me.id }
        comments.values.removeIf { it.userId == me.id || it.postId !in posts }
        acts.removeIf { it.userId == me.id || it.postId !in posts }
        notes.removeIf { it.userId == me.id }
        return noContent()
    }

    private fun registerDevice(me: User, r: Req): Reply {
        val b = r.json()
        val key = str(b, "device_id") ?: str(b, "registration_id") ?: throw Fail(400, "device_id is required.")
        if (b["active"]?.asBoolean == false) me.devices.remove(key) else me.devices[key] = b
        return success
    }

    // ---------------------------------------------------------------- notifications

    private fun name(u: User) = listOfNotNull(u.firstName, u.lastName).joinToString(" ").ifEmpty { "Someone" }
    private fun avatar(u: User) = mapOf("image" to imageSizes(u.imageId))

    private fun notify(to: User, category: String, context: Map<String, Any?>, data: Map<String, Any?>, message: String) {
        notes += Note(to.id, category, context, data, message)
    }

    private fun messages(me: User, r: Req): Reply {
        val mine = notes.filter { it.userId == me.id }.sortedByDescending { it.created }.map {
            linkedMapOf("category" to it.category, "context" to it.context, "context_data" to it.contextData,
                "created_at" to iso(it.created), "message" to it.message, "modified_at" to iso(it.created))
        }
        if (r.int("page", 1) == 1) me.notificationsSeen = now()
        return page(r, mine)
    }

    // ---------------------------------------------------------------- causes and organizations

    private fun searchCauses(r: Req): Reply {
        val text = r.q("search")?.lowercase()
        return page(r, causes.values.filter { text == null || str(it, "name")!!.lowercase().contains(text) || (str(it, "description") ?: "").lowercase().contains(text) }
            .map { causeJson(it, r.me) })
    }

    private fun followCauses(me: User, r: Req): Reply {
        val ids = strings(r.json(), "cause_ids").onEach { cause(it) }
        me.causes.keys.retainAll(ids.toSet())
        ids.forEach { me.causes.putIfAbsent(it, now()) }
        return page(r, me.causes.keys.mapNotNull { causes[it] }.map { causeJson(it, me) })
    }

    private fun followOrganizations(me: User, r: Req): Reply {
        strings(r.json(), "organization_ids").forEach { me.orgs.putIfAbsent(org(it)["id"].asString, now()) }
        return success
    }

    /** Orders by "name", "followers_count", "distance" (from zipcode_from) or "created"; a leading "-" reverses. */
    private fun orderOrgs(list: List<JsonObject>, ordering: String?, zip: String?): List<JsonObject> {
        val key = ordering?.removePrefix("-") ?: (if (zip != null) "distance" else "name")
        val zipFrom = zip?.filter { it.isDigit() }?.toLongOrNull()
        val sorted = when (key) {
            "followers_count" -> list.sortedBy { o -> usersById.values.count { o["id"].asString in it.orgs } }
            "distance" -> list.sortedBy { o -> zipFrom?.let { z -> str(o, "zipcode")?.toLongOrNull()?.let { Math.abs(it - z) } } ?: Long.MAX_VALUE }
            "created", "id" -> list
            else -> list.sortedBy { str(it, "name")!!.lowercase() }
        }
        return if (ordering?.startsWith("-") == true) sorted.reversed() else sorted
    }

    private fun searchOrganizations(r: Req): Reply {
        val text = r.q("search")?.lowercase()
        val type = r.q("type")
        val featured = r.q("is_featured")?.toBoolean()
        val found = orgs.values.filter { o ->
            (text == null || str(o, "name")!!.lowercase().contains(text) || (str(o, "about") ?: "").lowercase().contains(text)) &&
                (type == null || str(o, "type") == type) && (featured == null || (o["is_featured"]?.asBoolean ?: false) == featured)
        }
        return page(r, orderOrgs(found, r.q("ordering"), r.q("zipcode_from")).map { orgJson(it, r.me) })
    }

    private fun supportingOrganizations(causeId: String, r: Req): Reply {
        val id = cause(causeId)["id"].asString
        val found = orgs.values.filter { id in strings(it, "causes") }
        return page(r, orderOrgs(found, r.q("ordering"), r.q("zipcode_from")).map { orgJson(it, r.me) })
    }

    // ---------------------------------------------------------------- posts and comments

    private val objectionableWords = setOf("idiot", "stupid", "hate you", "kill you", "scam")
    private fun objectionable(text: String) = text.lowercase().let { t -> objectionableWords.any { t.contains(it) } }

    private fun createPost(me: User, r: Req, asOrg: JsonObject?): Reply {
        val b = r.json()
        if (asOrg != null && !isAdmin(me, asOrg)) throw Fail(403, "You can't post for this organization.")
        val message = str(b, "message").orEmpty()
        val repost = b["repost_target"]?.takeIf { it.isJsonObject }?.asJsonObject?.let { str(it, "id") }?.let { post(it, me) }
        val postCauses = strings(b, "causes").onEach { cause(it) }
        val assets = strings(b, "assets").onEach { if (it !in images) throw Fail(400, "Unknown asset $it.") }
        val order = b["asset_order"]?.takeIf { it.isJsonObject }?.asJsonObject?.let { o -> listOf("id1", "id2", "id3").mapNotNull { str(o, it) } } ?: emptyList()
        val videos = strings(b, "videos").onEach { if (it !in uploads) throw Fail(400, "Unknown video $it.") }
        val postLinks = strings(b, "links").onEach { if (it !in links) throw Fail(400, "Unknown link $it.") }
        val orgId = str(b, "organization")?.let { org(it)["id"].asString } ?: asOrg?.get("id")?.asString
        if (message.isBlank() && assets.isEmpty() && videos.isEmpty() && postLinks.isEmpty() && repost == null) throw Fail(400, "A post needs a message, a photo, a video or a link.")
        val post = Post(newId("p"), me.id, asOrg?.get("id")?.asString, message, postCauses.ifEmpty { repost?.causes ?: emptyList() },
            order.filter { it in assets } + assets.filter { it !in order }, videos, postLinks, orgId, repost?.id,
            b["info_tags"]?.takeIf { !it.isJsonNull }, str(b, "language")?.ifEmpty { null } ?: detectLanguage(message), objectionable(message))
        posts[post.id] = post
        if (posts.values.count { it.authorId == me.id } == 1) me.events += "first_post"
        if (!post.objectionable) {
            val tagged = (strings(b, "tags") + tagIds(post.infoTags)).toSet()
            tagged.mapNotNull { usersById[it] }.filter { it !== me }.forEach {
                notify(it, "tag_in_post", mapOf("post_id" to post.id, "post_owner_avatar" to avatar(me)), emptyMap(), "${name(me)} tagged you in a post")
            }
            repost?.let { usersById[it.authorId] }?.takeIf { it !== me }?.let {
                notify(it, "post_share", mapOf("post_id" to repost.id, "shared_user_avatar" to avatar(me)), mapOf("repost_id" to post.id), "${name(me)} shared your post")
            }
        }
        return ok(mapOf("id" to post.id, "is_objectionable" to post.objectionable))
    }

    private fun tagIds(tags: JsonElement?): List<String> =
        tags?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.mapNotNull { e -> e.value.takeIf { it.isJsonObject }?.asJsonObject?.let { str(it, "id") } } ?: emptyList()

    private fun deletePost(me: User, post: Post): Reply {
        val org = post.orgActor?.let { orgs[it] }
        if (post.authorId != me.id && (org == null || !isAdmin(me, org))) throw Fail(403, "You can only delete your own posts.")
        posts.remove(post.id)
        comments.values.removeIf { it.postId == post.id }
        acts.removeIf { it.postId == post.id }
        return noContent()
    }

    private fun boost(me: User, post: Post): Reply {
        val mine = acts.firstOrNull { it.postId == post.id && it.kind == "boost" && it.userId == me.id }
        if (mine != null) acts.remove(mine) else {
            acts += Act(post.id, "boost", me.id)
            if (acts.count { it.kind == "boost" && it.userId == me.id } == 1) me.events += "first_boost"
        }
        return noContent()
    }

    private fun commentJson(c: Comment): Map<String, Any?> = linkedMapOf("id" to c.id, "message" to c.message,
        "is_objectionable" to c.objectionable, "user" to usersById[c.userId]?.let { userJson(it) }, "post_id" to c.postId,
        "reply_to_id" to c.replyTo, "reply_count" to comments.values.count { it.replyTo == c.id },
        "created_at" to iso(c.created), "info_tags" to c.infoTags)

    /**
     * The comments of a post (or the replies to [parent]) oldest first. With id (a comment to jump to),
     * the page that holds that comment is given when no page beyond the first was asked for.
     */
    private fun postComments(me: User, post: Post, parent: Comment?, r: Req): Reply {
        val list = comments.values.filter { it.postId == post.id && it.replyTo == parent?.id && it.userId !in me.blocked && (!it.objectionable || it.userId == me.id) }
        val target = r.q("id")?.takeIf { it != "0" }
        var req = r
        val index = list.indexOfFirst { it.id == target }
        if (index >= 0 && r.int("page", 1) == 1) {
            req = Req(r.method, r.path, LinkedHashMap(r.query).apply { this["page"] = (index / perPage(r) + 1).toString() }, r.body, r.contentType, me)
        }
        return ok(pageOf(req, list.map { commentJson(it) }) + ("id" to (parent?.id ?: post.id)))
    }

    private fun addComment(me: User, post: Post, r: Req): Reply {
        val b = r.json()
        val message = str(b, "message")?.trim().orEmpty()
        if (message.isEmpty()) throw Fail(400, "A comment can't be empty.")
        val replyTo = str(b, "reply_to_id")?.let { comments[it] ?: throw Fail(404, "Comment not found.") }
        // replies to replies hang under the top comment
        val parent = replyTo?.let { if (it.replyTo != null) comments[it.replyTo] else it }
        val c = Comment(newId("m"), post.id, me.id, message, parent?.id, b["info_tags"]?.takeIf { !it.isJsonNull }, objectionable(message))
        comments[c.id] = c
        if (!c.objectionable) {
            val ctx = mapOf("post_id" to post.id, "comment_id" to c.id, "reply_to" to c.replyTo, "comment_owner_avatar" to avatar(me))
            val told = HashSet<String>().apply { add(me.id) }
            (strings(b, "tags") + tagIds(c.infoTags)).mapNotNull { usersById[it] }.filter { told.add(it.id) }
                .forEach { notify(it, "tag_comment", ctx, emptyMap(), "${name(me)} mentioned you in a comment") }
            usersById[post.authorId]?.takeIf { told.add(it.id) }?.let { notify(it, "owner_comment_reach", ctx, emptyMap(), "${name(me)} commented on your post") }
            replyTo?.let { usersById[it.userId] }?.takeIf { told.add(it.id) }?.let { notify(it, "friend_comment_reach", ctx, emptyMap(), "${name(me)} replied to your comment") }
        }
        return ok(commentJson(c))
    }

    /** The user's own posts of the last 24 hours stay pinned on top until they expire. */
    private fun pinnedPosts(me: User, r: Req): Reply {
        val day = 24 * 3600 * 1000L
        val list = posts.values.filter { it.authorId == me.id && it.orgActor == null && now() - it.created < day && !it.objectionable }
            .sortedByDescending { it.created }.map { feedJson(it, me) + ("expired_time" to iso(it.created + day)) }
        val paged = pageOf(r, list)
        return ok(mapOf("next" to paged["next"], "results" to paged["results"]))
    }

    /** The posts of the last week with the most reach (views, visits, boosts, shares, click-throughs), at most 10. */
    private fun topPosts(me: User, r: Req): Reply {
        val week = 7 * 24 * 3600 * 1000L
        val scored = posts.values.filter { visible(it, me) && now() - it.created < week }
            .map { p -> p to acts.count { it.postId == p.id } }.filter { it.second > 0 }
            .sortedByDescending { it.second }.take(10).map { feedJson(it.first, me) }
        val paged = pageOf(r, scored)
        return ok(mapOf("next" to paged["next"], "results" to paged["results"]))
    }

    // ---------------------------------------------------------------- impact

    /** active_date_range is "yyyy-MM-dd, yyyy-MM-dd" (from, to); empty or absent is all time. */
    private fun range(r: Req): LongRange? {
        val parts = r.q("active_date_range")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: return null
        if (parts.size != 2) throw Fail(400, "active_date_range must be two dates.")
        val f = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return f.parse(parts[0]).time..f.parse(parts[1]).time
    }

    /** Counters of the user's impact: what others did with the user's posts, plus the boosts the user gave. */
    private fun counters(me: User, range: LongRange?, causeId: String?): Map<String, Int> {
        fun inRange(t: Long) = range == null || t in range
        val mine = posts.values.filter { it.authorId == me.id && (causeId == null || causeId in it.causes) }.map { it.id }.toSet()
        val received = acts.filter { it.postId in mine && it.userId != me.id && inRange(it.at) }
        val given = acts.count { it.kind == "boost" && it.userId == me.id && it.postId !in mine && inRange(it.at) &&
            (causeId == null || posts[it.postId]?.causes?.contains(causeId) == true) }
        val follows = followersOf(me).count { f -> inRange(f.users[me.id]!!) && (causeId == null || causeId in f.causes) }
        val reposts = posts.values.count { it.repostId in mine && it.authorId != me.id && inRange(it.created) }
        return linkedMapOf("post_views" to received.count { it.kind == "view" }, "visits" to received.count { it.kind == "visit" },
            "follows" to follows, "shares" to received.count { it.kind == "share" } + reposts,
            "boost" to received.count { it.kind == "boost" } + given, "click_throughs" to received.count { it.kind == "click" })
    }

    private fun impact(me: User, range: LongRange?): Map<String, Any?> {
        val c = counters(me, range, null)
        val invites = invitedBy(me).count { range == null || it.joined in range }
        return linkedMapOf<String, Any?>("id" to "", "total_impact_score" to c.values.sum() + invites, "invites" to invites) + c
    }

    private fun impactCauses(me: User, r: Req): Reply {
        val range = range(r)
        val ids = (posts.values.filter { it.authorId == me.id }.flatMap { it.causes } + me.causes.keys).distinct()
        val list = ids.mapNotNull { causes[it] }.map { c -> linkedMapOf<String, Any?>("id" to c["id"].asString, "name" to str(c, "name")) + counters(me, range, c["id"].asString) }
            .sortedByDescending { m -> m.values.filterIsInstance<Int>().sum() }
        val paged = pageOf(r, list)
        return ok(mapOf("next" to paged["next"], "results" to paged["results"]))
    }

    // ---------------------------------------------------------------- uploads, media, links

    /** The parts of a multipart/form-data body: name -> (file name, content type, bytes). */
    private fun multipart(r: Req): Map<String, Triple<String?, String?, ByteArray>> {
        val boundary = r.contentType.substringAfter("boundary=", "").trim('"').ifEmpty { throw Fail(400, "Expected a multipart body.") }
        val text = String(r.body, Charsets.ISO_8859_1)   // byte-preserving
        val parts = LinkedHashMap<String, Triple<String?, String?, ByteArray>>()
        for (chunk in text.split("--$boundary").drop(1)) {
            if (chunk.startsWith("--")) break
            val headerEnd = chunk.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: continue
            val headers = chunk.substring(0, headerEnd)
            val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            val file = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            val type = Regex("(?i)content-type:\\s*([^\r\n]+)").find(headers)?.groupValues?.get(1)
            parts[name] = Triple(file, type, content.toByteArray(Charsets.ISO_8859_1))
        }
        return parts
    }

    private fun storeImage(part: Triple<String?, String?, ByteArray>): Image {
        val picture = try { ImageIO.read(ByteArrayInputStream(part.third)) } catch (e: Exception) { null }
        val type = part.second?.takeIf { it.startsWith("image/") }
            ?: if (part.first?.lowercase()?.endsWith(".png") == true) "image/png" else "image/jpeg"
        return Image(newId("i"), part.third, type, picture?.width ?: 0, picture?.height ?: 0).also { images[it.id] = it }
    }

    private fun uploadImage(r: Req, asIcon: Boolean): Reply {
        val parts = multipart(r)
        val part = parts["image"] ?: parts.values.firstOrNull { it.first != null } ?: throw Fail(400, "No image in the upload.")
        if (part.third.isEmpty()) throw Fail(400, "The image is empty.")
        val json = imageJson(storeImage(part).id)!!
        return ok(if (asIcon) json + ("oder" to 0) else json)
    }

    private fun media(id: String): Reply {
        val image = images[id] ?: throw Fail(404, "Image not found.")
        return Reply(200, image.bytes, image.type)
    }

    private fun createUpload(r: Req): Reply {
        val b = r.json()
        val upload = Upload(newId("v"), str(b, "type"), str(b, "file_name"))
        uploads[upload.id] = upload
        return ok(mapOf("id" to upload.id, "presigned_upload_url" to "$base/upload-target/${upload.id}"))
    }

    private fun putUpload(id: String, r: Req): Reply {
        val upload = uploads[id] ?: throw Fail(404, "Upload not found.")
        upload.bytes = r.body
        return Reply(200, ByteArray(0), "text/plain")
    }

    private fun uploadBytes(id: String): Reply {
        val upload = uploads[id] ?: throw Fail(404, "Upload not found.")
        val bytes = upload.bytes ?: throw Fail(404, "Nothing uploaded yet.")
        return Reply(200, bytes, if (upload.fileName?.endsWith(".mp4") != false) "video/mp4" else "application/octet-stream")
    }

    /** The still image and duration of an uploaded video (the PATCH after the PUT). */
    private fun finishUpload(id: String, r: Req): Reply {
        val upload = uploads[id] ?: throw Fail(404, "Upload not found.")
        val parts = multipart(r)
        parts["image"]?.takeIf { it.third.isNotEmpty() }?.let { upload.imageId = storeImage(it).id }
        parts["duration"]?.let { upload.duration = String(it.third) }
        return ok(mapOf("id" to upload.id, "presigned_upload_url" to "$base/upload-target/${upload.id}"))
    }

    private fun createLink(r: Req): Reply {
        val b = r.json()
        val url = str(b, "url")?.trim()?.takeIf { it.startsWith("http://") || it.startsWith("https://") } ?: throw Fail(400, "Enter a valid URL.")
        val meta = b["metadata"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val host = java.net.URI(url).host ?: url
        val link = linkedMapOf<String, Any?>("id" to newId("l"), "url" to url, "metadata" to linkedMapOf("url" to url,
            "title" to (str(meta, "title") ?: host), "description" to (str(meta, "description") ?: ""), "image" to (str(meta, "image") ?: "")))
        links[link["id"] as String] = link
        return ok(link)
    }

    private fun report(me: User, r: Req): Reply {
        val b = r.json()
        val id = str(b, "obj_id") ?: throw Fail(400, "obj_id is required.")
        val type = str(b, "obj_type") ?: "post"
        if (type == "post") post(id, me) else if (type == "comment") comments[id] ?: throw Fail(404, "Comment not found.")
        reports += mapOf("by" to me.id, "obj_id" to id, "obj_type" to type, "at" to now())
        if (type == "post") me.reported += id
        return noContent()
    }

    // ---------------------------------------------------------------- translation stand-in

    private val languageCodes = listOf("en", "es", "fr", "de", "it", "pt", "ru", "zh", "ja", "ko", "ar", "he", "el", "hi")

    /** The language of [text]: by script, else by common words of a few Latin-script languages; "en" otherwise. */
    fun detectLanguage(text: String): String {
        for (c in text) when (Character.UnicodeScript.of(c.code)) {
            Character.UnicodeScript.CYRILLIC -> return "ru"; Character.UnicodeScript.HAN -> return "zh"
            Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA -> return "ja"
            Character.UnicodeScript.HANGUL -> return "ko"; Character.UnicodeScript.ARABIC -> return "ar"
            Character.UnicodeScript.HEBREW -> return "he"; Character.UnicodeScript.GREEK -> return "el"
            Character.UnicodeScript.DEVANAGARI -> return "hi"; else -> {}
        }
        val words = text.lowercase().split(Regex("[^\\p{L}]+")).toSet()
        val hints = mapOf("es" to setOf("el", "los", "que", "y", "es", "una", "para", "por"), "fr" to setOf("le", "les", "et", "est", "une", "pour", "des", "nous"),
            "de" to setOf("der", "die", "und", "ist", "nicht", "ein", "mit", "wir"), "it" to setOf("il", "che", "di", "non", "sono", "gli", "per"),
            "pt" to setOf("o", "os", "que", "não", "uma", "com", "para", "é"), "en" to setOf("the", "and", "is", "to", "of", "a", "we", "for"))
        return hints.maxByOrNull { (_, set) -> set.count { it in words } }?.takeIf { (_, set) -> set.any { it in words } }?.key ?: "en"
    }

    private fun translate(r: Req): Reply {
        // Only the query string is read, and a repeated q keeps its last value. The real API also
        // takes q in a JSON body and translates every q it is given, so here a body-only q gets a
        // 400.
        val text = r.q("q") ?: throw Fail(400, "q is required.")
        val target = r.q("target") ?: throw Fail(400, "target is required.")
        val source = r.q("source") ?: detectLanguage(text)
        // No translation happens: the text comes back unchanged, or prefixed with the target code,
        // such as "[fr] hello". The real API returns translated text.
        val translated = if (source == target) text else "[$target] $text"
        // detectedSourceLanguage is always included here, even when source was sent. The real API
        // includes it only when the request left source out.
        return ok(mapOf("data" to mapOf("translations" to listOf(mapOf("translatedText" to translated, "detectedSourceLanguage" to source)))))
    }

    private fun detect(r: Req): Reply {
        val text = r.q("q") ?: throw Fail(400, "q is required.")
        // Confidence is fixed at 1.0 and isReliable at false, whatever the text. The real API
        // computes its confidence from the text.
        return ok(mapOf("data" to mapOf("detections" to listOf(listOf(mapOf("confidence" to 1.0, "isReliable" to false, "language" to detectLanguage(text)))))))
    }

    private fun languages(r: Req): Reply {
        // With no target, names default to English. The real API then returns only language codes,
        // with the name field omitted.
        val target = Locale.forLanguageTag(r.q("target") ?: "en")
        // Only the fourteen fixed codes are listed, far fewer than the real API supports.
        return ok(mapOf("data" to mapOf("languages" to languageCodes.map { mapOf("language" to it, "name" to Locale.forLanguageTag(it).getDisplayLanguage(target)) })))
    }

    companion object {
        /** A page's size where the app asks for none; the app counts 10 a page. */
        private const val PAGE_SIZE = 10

        /** Starts the stand-in on the port given as the first argument (0 or none: any free port) and prints its URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val url = BackendServer().start(args.firstOrNull()?.toIntOrNull() ?: 0)
            println("Backend stand-in listening on $url")
            Thread.currentThread().join()
        }
    }
}
