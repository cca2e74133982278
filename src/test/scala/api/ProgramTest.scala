/*
 * Checks routing end to end: a known route answers, an unknown one gives 404, a new prefix moves
 * every route, a reverse ref carries its route description and a runnable handler, and unparseable
 * path or query parameters give 400.
 */
package api

import api.Http.call
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import play.api.libs.json.JsArray
import play.api.mvc.{Action, AnyContent, Request}

class ProgramTest {
  @Test def serve(): Unit = {
    assertTrue(call("GET", "api/sensors").json.isInstanceOf[JsArray])
    call("GET", "api/nowhere", expect = 404)
    ref.Routes.setPrefix("/v2/")
    // The finally restores the prefix even if an assertion fails, so other tests on the shared
    // server see the usual paths.
    try { call("GET", "v2/api/vocabularies/list"); call("GET", "api/vocabularies/list", expect = 404) } finally ref.Routes.setPrefix("/")
  }

  @Test def refCall(): Unit = {
    val r = new ref.ReverseVocabularies().getByName("nothing-by-this-name")
    assertEquals(("GET", "/api/vocabularies/$name<[^/]+>", Seq(classOf[String])), (r.handlerDef.verb, r.handlerDef.path, r.handlerDef.parameterTypes))
    // Runs the handler directly with a bare request and a null body; an unknown name yields 200
    // with an empty array.
    val result = r.handler.asInstanceOf[Action[AnyContent]](Request("GET", "/", Map(), Map(), null))
    assertEquals((200, "[]"), (result.status, new String(result.body)))
  }

  @Test def routerBindingErrors(): Unit = {
    call("GET", "api/datasets?limit=abc", expect = 400)
    call("DELETE", "api/datasets/x/creator/remove", expect = 400)
    call("GET", "api/geostreams/datapoints/bin/year/deep", expect = 400)
    call("POST", "api/vocabularies/createVocabularyFromJson?isPublic=maybe", """{"name":"n"}""", expect = 400)
  }
}
