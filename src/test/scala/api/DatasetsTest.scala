/*
 * JUnit tests that drive the dataset API end to end through Http.call. They create datasets with
 * empty, attach files with upload, and check the JSON each route returns. All tests share one
 * in-memory store, so each test prefixes its dataset names and filters results by that prefix, or
 * checks counts with >=.
 */
package api

import api.Http.call
import java.io.ByteArrayInputStream
import java.nio.file.{Files, Paths}
import java.util.zip.ZipInputStream
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import play.api.libs.json.{JsObject, Json}

class DatasetsTest {
  /**
   * extra is spliced into the JSON right after the name, so it must begin with a comma.
   */
  private def empty(name: String, user: String = "alice", extra: String = "") = call("POST", "api/datasets/createempty", s"""{"name":"$name"$extra}""", user).id

  private def upload(ds: String, name: String, contentType: String, content: String) = call("POST", s"api/datasets/$ds/files",
    s"--XB\r\nContent-Disposition: form-data; name=\"File\"; filename=\"$name\"\r\nContent-Type: $contentType\r\n\r\n$content\r\n--XB--\r\n",
    contentType = "multipart/form-data; boundary=XB").id

  private def names(path: String, user: String = "alice") = (call("GET", path, user = user).json \\ "name").map(_.as[String])

  private def dataset(id: String) = call("GET", s"api/datasets/$id").json

  @Test def datasetCreate(): Unit = {
    // The space and collection strings given at creation come back as one-element lists.
    val holder = empty("dc-holder", extra = ""","description":"d","space":"sp","collection":"co"""")
    assertEquals(("d", List("sp"), List("co")), ((dataset(holder) \ "description").as[String], (dataset(holder) \ "spaces").as[List[String]], (dataset(holder) \ "collections").as[List[String]]))
    val file = upload(holder, "a.txt", "text/plain", "hello")
    // Creating with file_id attaches that existing file and records the caller as author.
    val id = call("POST", "api/datasets", s"""{"name":"dc-full","file_id":"$file"}""").id
    assertEquals((List(file), "dc-full", "alice"), ((dataset(id) \ "files").as[List[String]], (dataset(id) \ "name").as[String], (dataset(id) \ "author").as[String]))
  }

  @Test def datasetFind(): Unit = {
    val a = empty("df-apple", "fay", ""","collection":"df-c"""")
    val between = Json.toJson(java.time.Instant.now).as[String]
    // between is taken after a is created and before b, so a date filter can tell them apart.
    val b = empty("df-apple pie", "gus")
    val file = upload(b, "f.txt", "text/plain", "x")
    // Results come newest first, so limit=1 keeps only the later df-apple pie, while exact=true
    // drops the partial title match.
    assertEquals(Seq("df-apple pie", "df-apple"), names("api/datasets?title=df-apple"))
    assertEquals(Seq("df-apple"), names("api/datasets?title=df-apple&exact=true"))
    assertEquals(Seq("df-apple pie"), names("api/datasets?title=df-apple&limit=1"))
    // With date=between the test expects only df-apple, which was created before that instant.
    assertEquals(Seq("df-apple"), names(s"api/datasets?title=df-&date=$between"))
    assertEquals(Seq("df-apple"), names("api/datasets/canEdit?title=df-", "fay"))
    assertEquals(Seq("df-apple"), names("api/collections/df-c/datasets"))
    assertEquals(Seq("df-apple pie"), names("api/datasets/listOutsideCollection/df-c").filter(_.startsWith("df-")))
    // The test expects nothing for gus, whose dataset holds the file, and fay's own dataset for
    // fay.
    assertEquals(Seq(), names(s"api/datasets/moveFileToDataset?file_id=$file&title=df-", "gus"))
    assertEquals(Seq("df-apple"), names(s"api/datasets/moveFileToDataset?file_id=$file&title=df-", "fay"))
    // A date that does not parse is rejected with 400.
    call("GET", "api/datasets?date=yesterday", expect = 400)
    assertTrue(a.nonEmpty)
  }

  @Test def datasetRead(): Unit = {
    val id = empty("dr", "hal")
    call("POST", s"api/datasets/$id/follow", user = "ivy")
    // users lists the author first, then the followers.
    assertEquals(("dr", List("hal", "ivy")), ((dataset(id) \ "name").as[String], call("GET", s"api/datasets/$id/users").json.as[List[String]]))
  }

  @Test def datasetEdit(): Unit = {
    val id = empty("de")
    call("PUT", s"api/datasets/$id/title", """{"name":"de2"}""")
    call("PUT", s"api/datasets/$id/description", """{"description":"about"}""")
    assertEquals(("de2", "about"), ((dataset(id) \ "name").as[String], (dataset(id) \ "description").as[String]))
    call("POST", s"api/datasets/$id/editing", """{"name":"de3","description":"more"}""")
    call("POST", s"api/datasets/$id/license", """{"licenseType":"CC","rightsHolder":"me","licenseText":"t","licenseUrl":"u","allowDownload":true}""")
    // The access value travels in the query key aceess; an unrecognised value such as OPEN gives
    // 400.
    call("PUT", s"api/datasets/$id/access?aceess=PUBLIC")
    val d = dataset(id)
    assertEquals(("de3", "more", "CC", "PUBLIC"), ((d \ "name").as[String], (d \ "description").as[String], (d \ "license" \ "licenseType").as[String], (d \ "access").as[String]))
    call("PUT", s"api/datasets/$id/access?aceess=OPEN", expect = 400)
    // A license body with only licenseType is rejected.
    call("POST", s"api/datasets/$id/license", """{"licenseType":"CC"}""", expect = 400)
  }

  @Test def datasetCreators(): Unit = {
    val id = empty("dcr")
    // The second ann is ignored, leaving ann, ben, cat. Moving cat to 0 gives cat, ann, ben;
    // moving it to 1 gives ann, cat, ben, and removing ben leaves ann, cat.
    Seq("ann", "ben", "cat", "ann").foreach(c => call("POST", s"api/datasets/$id/creator", s"""{"creator":"$c"}"""))
    call("PUT", s"api/datasets/$id/creator/reorder?creator=cat&newPos=0")
    assertEquals(List("cat", "ann", "ben"), (dataset(id) \ "creators").as[List[String]])
    call("PUT", s"api/datasets/$id/creator/reorder?creator=cat&newPos=1")
    call("DELETE", s"api/datasets/$id/creator/remove?creator=ben")
    assertEquals(List("ann", "cat"), (dataset(id) \ "creators").as[List[String]])
  }

  @Test def datasetTags(): Unit = {
    val id = empty("dt")
    // The repeated red is dropped, and tags keep their insertion order.
    call("POST", s"api/datasets/$id/tags", """{"tags":["red","green","blue","red"]}""")
    assertEquals(List("red", "green", "blue"), (call("GET", s"api/datasets/$id/tags") \ "tags").as[List[String]])
    val green = ((dataset(id) \ "tags").as[List[JsObject]].find(t => (t \ "name").as[String] == "green").get \ "id").as[String]
    // removeTag takes a tag id, while tags/remove takes tag names.
    call("POST", s"api/datasets/$id/removeTag", s"""{"tagId":"$green"}""")
    call("POST", s"api/datasets/$id/tags/remove", """{"tags":["red"]}""")
    assertEquals(List("blue"), (call("GET", s"api/datasets/$id/tags") \ "tags").as[List[String]])
    call("POST", s"api/datasets/$id/tags/remove_all")
    assertEquals(List(), (call("GET", s"api/datasets/$id/tags") \ "tags").as[List[String]])
  }

  @Test def datasetComment(): Unit = {
    val id = empty("dco")
    val c = (call("POST", s"api/datasets/$id/comment", """{"text":"nice"}""", "jo") \ "comment_id").as[String]
    val comment = (dataset(id) \ "comments").as[List[JsObject]].head
    assertEquals((c, "jo", "nice"), ((comment \ "id").as[String], (comment \ "author").as[String], (comment \ "text").as[String]))
    // A comment without text is rejected.
    call("POST", s"api/datasets/$id/comment", "{}", expect = 400)
  }

  @Test def datasetFollow(): Unit = {
    val id = empty("dfo")
    call("POST", s"api/datasets/$id/follow", user = "kim")
    call("POST", s"api/datasets/$id/follow", user = "lee")
    call("POST", s"api/datasets/$id/unfollow", user = "kim")
    assertEquals(List("lee"), (dataset(id) \ "followers").as[List[String]])
  }

  @Test def datasetTrash(): Unit = {
    val (a, b, c) = (empty("dtr-a"), empty("dtr-b"), empty("dtr-c"))
    val file = upload(a, "t.txt", "text/plain", "x")
    // A first DELETE only moves each dataset to trash, which hides it from the normal listing;
    // listTrash shows the most recently trashed first.
    Seq(a, b, c).foreach(id => call("DELETE", s"api/datasets/$id"))
    assertEquals(Seq(), names("api/datasets?title=dtr-"))
    assertEquals(Seq("dtr-c", "dtr-b"), names("api/datasets/listTrash?limit=2"))
    call("PUT", s"api/datasets/restore/$c")
    assertEquals(Seq("dtr-c"), names("api/datasets?title=dtr-"))
    // Deleting a dataset that is already in trash removes it for good, so the GET that follows
    // gives 404.
    assertEquals(1, (call("DELETE", s"api/datasets/$a") \ "deleted").as[Int])
    call("GET", s"api/datasets/$a", expect = 404)
    call("GET", s"api/datasets/$c/listFiles")
    // Nothing trashed within the last day is cleared with days=1. days=0 clears b, and trash left
    // by other tests may add to the count.
    assertEquals(0, (call("DELETE", "api/datasets/clearOldDatasetsTrash?days=1") \ "deleted").as[Int])
    call("GET", s"api/datasets/$b")
    assertTrue((call("DELETE", "api/datasets/clearOldDatasetsTrash?days=0") \ "deleted").as[Int] >= 1)
    call("GET", s"api/datasets/$b", expect = 404)
    val d = empty("dtr-d")
    // The file uploaded into a is gone after a's permanent deletion, so attaching it gives 404.
    call("POST", s"api/datasets/$d/files/$file", expect = 404)
    call("DELETE", s"api/datasets/$d")
    assertTrue((call("DELETE", "api/datasets/emptyTrash") \ "deleted").as[Int] >= 1)
    assertEquals(Seq(), names("api/datasets/listTrash").filter(_.startsWith("dtr-")))
    val e = empty("dtr-e")
    // detachdelete removes the dataset at once, with no trash step.
    call("POST", s"api/datasets/$e/detachdelete")
    call("GET", s"api/datasets/$e", expect = 404)
  }

  @Test def datasetCopy(): Unit = {
    val id = empty("dcp")
    val file = upload(id, "c.txt", "text/plain", "x")
    call("POST", s"api/datasets/$id/tags", """{"tags":["t"]}""")
    call("POST", s"api/datasets/$id/usermetadata", """{"k":"v"}""")
    // The copy keeps the name, files, tags and user metadata, but takes the caller as author and
    // the target space as its only space.
    val copy = call("POST", s"api/datasets/$id/copyDatasetToSpace/sp9", user = "bob").id
    val d = dataset(copy)
    assertEquals(("dcp", List(file), List("sp9"), "bob", "v"),
      ((d \ "name").as[String], (d \ "files").as[List[String]], (d \ "spaces").as[List[String]], (d \ "author").as[String], (d \ "userMetadata" \ "k").as[String]))
    assertEquals(List("t"), (call("GET", s"api/datasets/$copy/tags") \ "tags").as[List[String]])
  }

  @Test def datasetFileEvent(): Unit = {
    val id = empty("dfe")
    // The query parameters bind to an Int and a Boolean and are stored on the event together with
    // the caller.
    call("POST", s"api/datasets/$id/addFileEvent?inFolder=true&fileCount=3", user = "max")
    val e = (dataset(id) \ "events").as[List[JsObject]].head
    assertEquals(("max", 3, true), ((e \ "user").as[String], (e \ "fileCount").as[Int], (e \ "inFolder").as[Boolean]))
  }

  @Test def datasetErrors(): Unit = {
    val id = empty("derr")
    // POST api/datasets needs both name and file_id, and a file_id that does not exist gives 404.
    call("POST", "api/datasets", """{"name":"x"}""", expect = 400)
    call("POST", "api/datasets", """{"file_id":"x"}""", expect = 400)
    call("POST", "api/datasets", """{"name":"x","file_id":"nope"}""", expect = 404)
    call("POST", "api/datasets/createempty", "{}", expect = 400)
    call("PUT", s"api/datasets/$id/title", "{}", expect = 400)
    // Each route gets an unknown id and a valid body, so the 404 comes from the missing dataset
    // rather than from the body.
    Seq("GET api/datasets/nope", "PUT api/datasets/nope/title", "POST api/datasets/nope/follow", "DELETE api/datasets/nope", "PUT api/datasets/restore/nope")
      .map(_.split(' ')).foreach(r => call(r(0), r(1), """{"name":"x"}""", expect = 404))
  }

  @Test def datasetUpload(): Unit = {
    val id = empty("du")
    val up = upload(id, "u.txt", "text/plain", "up")
    // A multipart body with no parts gives 400.
    call("POST", s"api/datasets/$id/files", "--XB--\r\n", contentType = "multipart/form-data; boundary=XB", expect = 400)
    val src = Files.writeString(Files.createTempFile("du", ".csv"), "a,b")
    // The URL upload reads the temp file through its file URI.
    val byUrl = call("POST", s"api/datasets/$id/urls", s"""{"url":"${src.toUri}"}""").id
    val deadline = System.currentTimeMillis + 5000
    // URL uploads finish in the background, so the test polls isBeingProcessed for up to five
    // seconds before listing files.
    while ((call("GET", s"api/datasets/$id/isBeingProcessed") \ "isBeingProcessed").as[Boolean] && System.currentTimeMillis < deadline) Thread.sleep(50)
    val files = call("GET", s"api/datasets/$id/listFiles").json.as[List[JsObject]]
    // Sizes are byte counts: "up" is 2 bytes and "a,b" is 3.
    assertEquals(List((up, "u.txt", 2), (byUrl, src.getFileName.toString, 3)), files.map(f => ((f \ "id").as[String], (f \ "filename").as[String], (f \ "size").as[Int])))
    call("POST", s"api/datasets/$id/urls", "{}", expect = 400)
  }

  @Test def datasetAttach(): Unit = {
    val (a, b) = (empty("dat-a"), empty("dat-b"))
    val (f1, f2) = (upload(a, "1.txt", "text/plain", "1"), upload(a, "2.txt", "text/plain", "2"))
    // Attaching adds f1 to b and leaves it in a, while moveBetweenDatasets takes f2 out of a,
    // giving a=[f1] and b=[f1, f2].
    call("POST", s"api/datasets/$b/files/$f1")
    call("POST", s"api/datasets/$a/moveBetweenDatasets/$b/$f2")
    assertEquals((List(f1), List(f1, f2)), ((dataset(a) \ "files").as[List[String]], (dataset(b) \ "files").as[List[String]]))
    call("POST", s"api/datasets/$a/filesRemove/$f1/False")
    // Removing f1 again with False gives 404, while the True form that follows is expected to
    // succeed.
    call("POST", s"api/datasets/$a/filesRemove/$f1/False", expect = 404)
    call("POST", s"api/datasets/$a/filesRemove/$f1/True")
    // attachmultiple puts both files back in the order given.
    call("POST", "api/datasets/attachmultiple", s"""{"datasetid":"$a","existingfiles":["$f1","$f2"]}""")
    assertEquals(List(f1, f2), (dataset(a) \ "files").as[List[String]])
    call("POST", "api/datasets/attachmultiple", s"""{"datasetid":"$a","existingfiles":["nope"]}""", expect = 404)
    call("POST", s"api/datasets/$a/moveBetweenDatasets/nope/$f1", expect = 404)
  }

  @Test def datasetFiles(): Unit = {
    val id = empty("dfl")
    Seq("1", "2", "3").foreach(n => upload(id, s"$n.txt", "text/plain", n))
    assertEquals(3, (call("GET", s"api/datasets/$id/listFiles?count=true") \ "count").as[Int])
    // max=2 keeps the first two files in upload order.
    assertEquals(Seq("1.txt", "2.txt"), (call("GET", s"api/datasets/$id/listAllFiles?max=2").json \\ "filename").map(_.as[String]))
    assertEquals(3, call("GET", s"api/datasets/$id/listAllFiles").json.as[List[JsObject]].size)
  }

  @Test def datasetPreviews(): Unit = {
    val id = empty("dp")
    upload(id, "p.png", "image/png", "png")
    upload(id, "p.bin", "application/octet-stream", "bin")
    // Only the image file is listed as a preview.
    assertEquals(Seq("p.png"), (call("GET", s"api/datasets/$id/getPreviews").json \\ "filename").map(_.as[String]))
  }

  @Test def datasetDownload(): Unit = {
    val id = empty("ddl")
    upload(id, "z.txt", "text/plain", "zipped text")
    // The download is a zip whose entry keeps the file's name and content.
    val zip = new ZipInputStream(new ByteArrayInputStream(call("GET", s"api/datasets/$id/download?compression=9").bytes))
    assertEquals(("z.txt", "zipped text"), (zip.getNextEntry.getName, new String(zip.readAllBytes())))
    // A download with tracking=false is not counted, so only the earlier download shows in
    // downloads.
    call("GET", s"api/datasets/$id/download?tracking=false")
    assertEquals(1, (dataset(id) \ "downloads").as[Int])
    // A compression level of 12 is rejected with 400.
    call("GET", s"api/datasets/$id/download?compression=12", expect = 400)
  }

  @Test def datasetMetadata(): Unit = {
    val id = empty("dm")
    call("POST", s"api/datasets/$id/metadata", """{"a":{"x":1}}""")
    // Technical metadata posts merge per key: {a:{x:1}} followed by {a:{y:2}} gives {a:{x:1,y:2}}.
    call("POST", s"api/datasets/$id/metadata", """{"a":{"y":2}}""")
    call("POST", s"api/datasets/$id/usermetadata", """{"u":"v"}""")
    assertEquals(Json.obj("a" -> Json.obj("x" -> 1, "y" -> 2)), call("GET", s"api/datasets/$id/technicalmetadatajson").json)
    assertEquals(Json.obj("u" -> "v"), call("GET", s"api/datasets/$id/usermetadatajson").json)
    // User metadata must be a JSON object; an array gives 400.
    call("POST", s"api/datasets/$id/usermetadata", "[]", expect = 400)
  }

  @Test def datasetXmlMetadata(): Unit = {
    val id = empty("dx")
    val f = upload(id, "m.xml", "application/xml", "<meta><title>T</title><kw>a</kw><kw>b</kw></meta>")
    // The text file also holds XML but is left out; only the application/xml file is parsed.
    upload(id, "m.txt", "text/plain", "<meta/>")
    // The result is keyed by file id; the repeated kw elements become a JSON array and the single
    // title stays a string.
    assertEquals(Json.obj(f -> Json.obj("filename" -> "m.xml", "xml" -> Json.obj("meta" -> Json.obj("title" -> "T", "kw" -> Json.arr("a", "b"))))),
      call("GET", s"api/datasets/$id/xmlmetadatajson").json)
  }

  @Test def datasetJsonLd(): Unit = {
    val id = empty("dj")
    call("POST", s"api/datasets/$id/metadata.jsonld", """{"content":{"k":1},"agent":{"name":"ex1"}}""")
    // agent may be an object with a name or a plain string, and the extractor filter matches
    // either form.
    call("POST", s"api/datasets/$id/metadata.jsonld", """{"content":{"k":2},"agent":"ex2"}""")
    assertEquals(Seq(2), (call("GET", s"api/datasets/$id/metadata.jsonld?extractor=ex2").json \\ "k").map(_.as[Int]))
    assertEquals(2, call("GET", s"api/datasets/$id/metadata.jsonld").json.as[List[JsObject]].size)
    assertEquals(1, (call("DELETE", s"api/datasets/$id/metadata.jsonld?extractor=ex1") \ "deleted").as[Int])
    assertEquals(Seq("ex2"), (call("GET", s"api/datasets/$id/metadata.jsonld").json \\ "agent").map(_.as[String]))
    // An entry without content is rejected.
    call("POST", s"api/datasets/$id/metadata.jsonld", """{"agent":"ex3"}""", expect = 400)
  }

  @Test def datasetDefinitions(): Unit = {
    val id = empty("ddf", extra = ""","space":"ddf-s1"""")
    val v1 = call("POST", "api/vocabularies/createVocabularyFromJson", """{"name":"ddf-v1"}""").id
    val v2 = call("POST", "api/vocabularies/createVocabularyFromJson", """{"name":"ddf-v2"}""").id
    call("POST", s"api/vocabularies/$v1/addToSpace/ddf-s1")
    call("POST", s"api/vocabularies/$v2/addToSpace/ddf-s2")
    // Without a space parameter, definitions come from the dataset's own space; space=ddf-s2 lists
    // the other space's vocabulary instead.
    assertEquals(Seq("ddf-v1"), names(s"api/datasets/$id/metadata"))
    assertEquals(Seq("ddf-v2"), names(s"api/datasets/$id/metadata?space=ddf-s2"))
  }

  @Test def datasetSearch(): Unit = {
    val id = empty("ds")
    upload(id, "ds-find-me.txt", "text/plain", "x")
    call("POST", s"api/datasets/$id/usermetadata", """{"ds-color":"teal","ds-size":3}""")
    call("POST", s"api/datasets/$id/metadata", """{"ds-tech":"yes"}""")
    // Every key and value in the query must match, so ds-size 4 finds nothing.
    assertEquals(Seq("ds"), searchedNames("searchusermetadata", """{"ds-color":"teal","ds-size":3}"""))
    assertEquals(Seq(), searchedNames("searchusermetadata", """{"ds-color":"teal","ds-size":4}"""))
    // searchmetadata matches user and technical metadata together.
    assertEquals(Seq("ds"), searchedNames("searchmetadata", """{"ds-color":"teal","ds-tech":"yes"}"""))
    assertEquals(3, (call("POST", s"api/datasets/$id/reindex?recursive=false") \ "indexed").as[Int])
    // The non-recursive reindex skips the dataset's file, so its filename is not yet searchable;
    // the recursive reindex adds one entry for it.
    assertEquals(Seq(), searchedNames("searchmetadata", """{"filename":"ds-find-me.txt"}"""))
    assertEquals(4, (call("POST", s"api/datasets/$id/reindex") \ "indexed").as[Int])
    assertEquals(Seq("ds"), searchedNames("searchmetadata", """{"filename":"ds-find-me.txt"}"""))
  }

  private def searchedNames(route: String, query: String) = (call("POST", s"api/datasets/$route", query).json \\ "name").map(_.as[String])

  @Test def datasetRdf(): Unit = {
    val id = empty("drdf")
    call("POST", s"api/datasets/$id/usermetadata", """{"title":"A & B"}""")
    val urls = call("GET", s"api/datasets/getRDFURLsForDataset/$id").json.as[List[String]]
    assertEquals(2, urls.size)
    // The returned URL is absolute, so the host is stripped before calling it through the test
    // client.
    val rdf = call("GET", urls(1).replaceFirst("^http://[^/]+/", "")).text
    // The & in the value is escaped as &amp; in the RDF output.
    assertTrue(rdf.contains("""xmlns:md="http://xmlns.com/foaf/0.1/"""") && rdf.contains("<md:title>A &amp; B</md:title>"), rdf)
    call("GET", s"api/datasets/rdfUserMetadata/$id?mappingNum=3", expect = 404)
  }

  @Test def datasetDump(): Unit = {
    val id = empty("ddu")
    val f = upload(id, "g.txt", "text/plain", "x")
    call("POST", s"api/datasets/$id/usermetadata", """{"k":"v"}""")
    // Datasets from other tests are dumped too, hence the >= 1.
    assertTrue((call("POST", "api/dumpDatasetGroupings") \ "written").as[Int] >= 1)
    call("POST", "api/dumpDatasetsMd")
    val dir = Paths.get(System.getProperty("java.io.tmpdir"), "dataset-dump")
    // The .txt dump lists each file as its id and filename on a line of its own.
    assertEquals(s"$f g.txt\n", Files.readString(dir.resolve(s"$id.txt")))
    assertEquals("v", (Json.parse(Files.readString(dir.resolve(s"$id.json"))) \ "userMetadata" \ "k").as[String])
  }
}
