/*
 * Covers vocabularies created from JSON and from a form, lookups by name, author and visibility,
 * and edits of terms, publicity and spaces. Each test uses its own name prefix because every test
 * shares one server and its data, so counts in list answers would otherwise include other tests'
 * entries.
 */
package api

import api.Http.call
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class VocabulariesTest {
  /**
   * The \\ lookup collects every name field at any depth, so a list answer yields one name per
   * vocabulary.
   */
  private def names(path: String, user: String = "alice") = (call("GET", path, user = user).json \\ "name").map(_.as[String])

  @Test def vocabularyCreate(): Unit = {
    val id = (call("POST", "api/vocabularies/createVocabularyFromJson?isPublic=true", """{"name":"vc-json","terms":["a","b"]}""") \ "id").as[String]
    // The form value x,+y decodes to "x, y", which the assertion below shows split into x and y;
    // the fourth argument makes bob the author.
    val form = (call("POST", "api/vocabularies/createVocabulary", "name=vc-form&terms=x,+y&isPublic=true", "bob", "application/x-www-form-urlencoded") \ "id").as[String]
    assertEquals(List("a", "b"), (call("GET", s"api/vocabularies/$id") \ "terms").as[List[String]])
    val v = call("GET", s"api/vocabularies/$form").json
    assertEquals((List("x", "y"), "bob", true), ((v \ "terms").as[List[String]], (v \ "author").as[String], (v \ "isPublic").as[Boolean]))
    // A body without a name is rejected with 400 on both the JSON and the form endpoint.
    call("POST", "api/vocabularies/createVocabularyFromJson", """{"terms":[]}""", expect = 400)
    call("POST", "api/vocabularies/createVocabulary", "terms=a", contentType = "application/x-www-form-urlencoded", expect = 400)
  }

  @Test def vocabularyFind(): Unit = {
    call("POST", "api/vocabularies/createVocabularyFromJson?isPublic=true", """{"name":"vf-shared"}""", "carol")
    val mine = (call("POST", "api/vocabularies/createVocabularyFromJson", """{"name":"vf-shared"}""", "dave") \ "id").as[String]
    // dave gets his own id although carol has a vocabulary with the same name, and erin, who has
    // none, gets 404.
    assertEquals(mine, (call("GET", "api/vocabularies/vf-shared/getByNameAuthor", user = "dave") \ "id").as[String])
    call("GET", "api/vocabularies/vf-shared/getByNameAuthor", user = "erin", expect = 404)
    assertEquals(Seq("vf-shared"), names("api/vocabularies/getByAuthor", "dave"))
    // alice's list shows both same-named vocabularies, but getPublic shows only carol's.
    assertTrue(names("api/vocabularies/list").count(_ == "vf-shared") == 2)
    assertTrue(names("api/vocabularies/getPublic").count(_ == "vf-shared") == 1)
    assertEquals("vf-shared", (call("GET", s"api/vocabularies/$mine") \ "name").as[String])
    call("GET", "api/vocabularies/no-such-id", expect = 404)
  }

  @Test def vocabularyEdit(): Unit = {
    val id = (call("POST", "api/vocabularies/createVocabularyFromJson", """{"name":"ve","terms":["a"]}""") \ "id").as[String]
    // The edit leaves out name, and the check below shows name stays ve while terms and isPublic
    // change.
    call("PUT", s"api/editVocabulary/$id", """{"terms":["b","c"],"isPublic":true}""")
    call("POST", s"api/vocabularies/$id/addToSpace/s1")
    call("POST", s"api/vocabularies/$id/addToSpace/s2")
    // Removing s1 leaves only s2, as the assertion below expects.
    call("POST", s"api/vocabuliaries/$id/removeFromSpace/s1")
    val v = call("GET", s"api/vocabularies/$id").json
    assertEquals(("ve", List("b", "c"), true, List("s2")),
      ((v \ "name").as[String], (v \ "terms").as[List[String]], (v \ "isPublic").as[Boolean], (v \ "spaces").as[List[String]]))
    call("PUT", "api/editVocabulary/none", "{}", expect = 404)
    call("POST", "api/vocabularies/none/addToSpace/s1", expect = 404)
  }
}
