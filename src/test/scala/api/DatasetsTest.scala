package api

import api.Http.call
import java.io.ByteArrayInputStream
import java.nio.file.{Files, Paths}
import java.util.zip.ZipInputStream
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import play.api.libs.json.{JsObject, Json}

class DatasetsTest {
  private def empty(name: String, user: String = "alice", extra: String = "") = call("POST", "api/datasets/createempty", s"""{"name":"$name"$extra}""", user).id

  private def upload(ds: String, name: String, contentType: String, content: String) = call("POST", s"api/datasets/$ds/files",
    s"--XB\r\nContent-Disposition: form-data; name=\"File\"; filename=\"$name\"\r\nContent-Type: $contentType\r\n\r\n$content\r\n--XB--\r\n",
    contentType = "multipart/form-data; boundary=XB").id

  private def names(path: String, user: String = "alice") = (call("GET", path, user = user).json \\ "name").map(_.as[String])

  private def dataset(id: String) = call("GET", s"api/datasets/$id").json

  @Test def datasetCreate(): Unit = {
    val holder = empty("dc-holder", extra = ""","description":"d","space":"sp","collection":"co"""")
    assertEquals(("d", List("sp"), List("co")), ((dataset(holder) \ "description").as[String], (dataset(holder) \ "spaces").as[List[String]], (dataset(holder) \ "collections").as[List[String]]))
    val file = upload(holder, "a.txt", "text/plain", "hello")
    val id = call("POST", "api/datasets", s"""{"name":"dc-full","file_id":"$file"}""").id
    assertEquals((List(file), "dc-full", "alice"), ((dataset(id) \ "files").as[List[String]], (dataset(id) \ "name").as[String], (dataset(id) \ "author").as[String]))
  }

  @Test def datasetFind(): Unit = {
    val a = empty("df-apple", "fay", ""","collection":"df-c"""")
    val between = Json.toJson(java.time.Instant.now).as[String]
    val b = empty("df-apple pie", "gus")
    val file = upload(b, "f.txt", "text/plain", "x")
    assertEquals(Seq("df-apple pie", "df-apple"), names("api/datasets?title=df-apple"))
    assertEquals(Seq("df-apple"), names("api/datasets?title=df-apple&exact=true"))
    assertEquals(Seq("df-apple pie"), names("api/datasets?title=df-apple&limit=1"))
    assertEquals(Seq("df-apple"), names(s"api/datasets?title=df-&date=$between"))
    assertEquals(Seq("df-apple"), names("api/datasets/canEdit?title=df-", "fay"))
    assertEquals(Seq("df-apple"), names("api/collections/df-c/datasets"))
    assertEquals(Seq("df-apple pie"), names("api/datasets/listOutsideCollection/df-c").filter(_.startsWith("df-")))
    assertEquals(Seq(), names(s"api/datasets/moveFileToDataset?file_id=$file&title=df-", "gus"))
    assertEquals(Seq("df-apple"), names(s"api/datasets/moveFileToDataset?file_id=$file&title=df-", "fay"))
    call("GET", "api/datasets?date=yesterday", expect = 400)
    assertTrue(a.nonEmpty)
  }

  @Test def datasetRead(): Unit = {
    val id = empty("dr", "hal")
    call("POST", s"api/datasets/$id/follow", user = "ivy")
    assertEquals(("dr", List("hal", "ivy")), ((dataset(id) \ "name").as[String], call("GET", s"api/datasets/$id/users").json.as[List[String]]))
  }

  @Test def datasetEdit(): Unit = {
    val id = empty("de")
    call("PUT", s"api/datasets/$id/title", """{"name":"de2"}""")
    call("PUT", s"api/datasets/$id/description", """{"description":"about"}""")
    assertEquals(("de2", "about"), ((dataset(id) \ "name").as[String], (dataset(id) \ "description").as[String]))
    call("POST", s"api/datasets/$id/editing", """{"name":"de3","description":"more"}""")
    call("POST", s"api/datasets/$id/license", """{"licenseType":"CC","rightsHolder":"me","licenseText":"t","licenseUrl":"u","allowDownload":true}""")
    call("PUT", s"api/datasets/$id/access?aceess=PUBLIC")
    val d = dataset(id)
    assertEquals(("de3", "more", "CC", "PUBLIC"), ((d \ "name").as[String], (d \ "description").as[String], (d \ "license" \ "licenseType").as[String], (d \ "access").as[String]))
    call("PUT", s"api/datasets/$id/access?aceess=OPEN", expect = 400)
    call("POST", s"api/datasets/$id/license", """{"licenseType":"CC"}""", expect = 400)
  }

  @Test def datasetCreators(): Unit = {
    val id = empty("dcr")
    Seq("ann", "ben", "cat", "ann").foreach(c => call("POST", s"api/datasets/$id/creator", s"""{"creator":"$c"}"""))
    call("PUT", s"api/datasets/$id/creator/reorder?creator=cat&newPos=0")
    assertEquals(List("cat", "ann", "ben"), (dataset(id) \ "creators").as[List[String]])
    call("PUT", s"api/datasets/$id/creator/reorder?creator=cat&newPos=1")
    call("DELETE", s"api/datasets/$id/creator/remove?creator=ben")
    assertEquals(List("ann", "cat"), (dataset(id) \ "creators").as[List[String]])
  }

  @Test def datasetTags(): Unit = {
    val id = empty("dt")
    call("POST", s"api/datasets/$id/tags", """{"tags":["red","green","blue","red"]}""")
    assertEquals(List("red", "green", "blue"), (call("GET", s"api/datasets/$id/tags") \ "tags").as[List[String]])
    val green = ((dataset(id) \ "tags").as[List[JsObject]].find(t => (t \ "name").as[String] == "green").get \ "id").as[String]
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
    Seq(a, b, c).foreach(id => call("DELETE", s"api/datasets/$id"))
    assertEquals(Seq(), names("api/datasets?title=dtr-"))
    assertEquals(Seq("dtr-c", "dtr-b"), names("api/datasets/listTrash?limit=2"))
    call("PUT", s"api/datasets/restore/$c")
    assertEquals(Seq("dtr-c"), names("api/datasets?title=dtr-"))
    assertEquals(1, (call("DELETE", s"api/datasets/$a") \ "deleted").as[Int])
    call("GET", s"api/datasets/$a", expect = 404)
    call("GET", s"api/datasets/$c/listFiles")
    assertEquals(0, (call("DELETE", "api/datasets/clearOldDatasetsTrash?days=1") \ "deleted").as[Int])
    call("GET", s"api/datasets/$b")
    assertTrue((call("DELETE", "api/datasets/clearOldDatasetsTrash?days=0") \ "deleted").as[Int] >= 1)
    call("GET", s"api/datasets/$b", expect = 404)
    val d = empty("dtr-d")
    call("POST", s"api/datasets/$d/files/$file", expect = 404)
    call("DELETE", s"api/datasets/$d")
    assertTrue((call("DELETE", "api/datasets/emptyTrash") \ "deleted").as[Int] >= 1)
    assertEquals(Seq(), names("api/datasets/listTrash").filter(_.startsWith("dtr-")))
    val e = empty("dtr-e")
    call("POST", s"api/datasets/$e/detachdelete")
    call("GET", s"api/datasets/$e", expect = 404)
  }

  @Test def datasetCopy(): Unit = {
    val id = empty("dcp")
    val file = upload(id, "c.txt", "text/plain", "x")
    call("POST", s"api/datasets/$id/tags", """{"tags":["t"]}""")
    call("POST", s"api/datasets/$id/usermetadata", """{"k":"v"}""")
    val copy = call("POST", s"api/datasets/$id/copyDatasetToSpace/sp9", user = "bob").id
    val d = dataset(copy)
    assertEquals(("dcp", List(file), List("sp9"), "bob", "v"),
      ((d \ "name").as[String], (d \ "files").as[List[String]], (d \ "spaces").as[List[String]], (d \ "author").as[String], (d \ "userMetadata" \ "k").as[String]))
    assertEquals(List("t"), (call("GET", s"api/datasets/$copy/tags") \ "tags").as[List[String]])
  }

  @Test def datasetFileEvent(): Unit = {
    val id = empty("dfe")
    call("POST", s"api/datasets/$id/addFileEvent?inFolder=true&fileCount=3", user = "max")
    val e = (dataset(id) \ "events").as[List[JsObject]].head
    assertEquals(("max", 3, true), ((e \ "user").as[String], (e \ "fileCount").as[Int], (e \ "inFolder").as[Boolean]))
  }

  @Test def datasetErrors(): Unit = {
    val id = empty("derr")
    call("POST", "api/datasets", """{"name":"x"}""", expect = 400)
    call("POST", "api/datasets", """{"file_id":"x"}""", expect = 400)
    call("POST", "api/datasets", """{"name":"x","file_id":"nope"}""", expect = 404)
    call("POST", "api/datasets/createempty", "{}", expect = 400)
    call("PUT", s"api/datasets/$id/title", "{}", expect = 400)
    Seq("GET api/datasets/nope", "PUT api/datasets/nope/title", "POST api/datasets/nope/follow", "DELETE api/datasets/nope", "PUT api/datasets/restore/nope")
      .map(_.split(' ')).foreach(r => call(r(0), r(1), """{"name":"x"}""", expect = 404))
  }
}
