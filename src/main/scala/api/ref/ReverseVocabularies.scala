/*
 * Builds reverse handler references for the vocabulary API. Each method pairs a call on the
 * api.Vocabularies controller with a HandlerDef that records the controller name, method name,
 * parameter classes, HTTP verb and path pattern. Every path starts with the router prefix imported
 * as _prefix. Dynamic segments are written as $name<[^/]+>, which matches exactly one non-empty
 * segment with no slash. The methods share no state and can be called in any order, and each one
 * looks the controller up again.
 */
import models.UUID
import play.api.mvc.HandlerRef
import play.core.Router.HandlerDef

package api.ref {
  import Routes.{prefix => _prefix}

  // Each call resolves the controller through the running application's global settings,
  // falling back to the default global when no application is running.
  class ReverseVocabularies {

    def getPublicVocabularies(): HandlerRef[_] = {
      // The empty Seq() of parameter classes has to match the controller method, which takes no
      // arguments here.
      new HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Vocabularies]).getPublicVocabularies(), HandlerDef(this, "api.Vocabularies", "getPublicVocabularies", Seq(), "GET", """""", _prefix + """api/vocabularies/getPublic""")
      )
    }
  
    /**
     * isPublic is passed to the controller and listed as a Boolean parameter, but the path has no
     * placeholder for it, so its value does not come from the URL path.
     */
    def createVocabularyFromJson(isPublic:Boolean): HandlerRef[_] = {
      new HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Vocabularies]).createVocabularyFromJson(isPublic), HandlerDef(this, "api.Vocabularies", "createVocabularyFromJson", Seq(classOf[Boolean]), "POST", """""", _prefix + """api/vocabularies/createVocabularyFromJson""")
      )
    }
  
    def createVocabularyFromForm(): HandlerRef[_] = {
      new HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Vocabularies]).createVocabularyFromForm(), HandlerDef(this, "api.Vocabularies", "createVocabularyFromForm", Seq(), "POST", """""", _prefix + """api/vocabularies/createVocabulary""")
      )
    }
  
    def get(vocab_id:UUID): HandlerRef[_] = {
      // With a prefix of "/", the pattern becomes /api/vocabularies/$vocab_id<[^/]+>, so a request
      // to /api/vocabularies/abc binds "abc" as vocab_id.
      new HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Vocabularies]).get(vocab_id), HandlerDef(this, "api.Vocabularies", "get", Seq(classOf[UUID]), "GET", """""", _prefix + """api/vocabularies/$vocab_id<[^/]+>""")
      )
    }
  
    def getByNameAndAuthor(name:String): HandlerRef[_] = {
      // name is the only dynamic part of this path, and the pattern ends with the fixed segment
      // getByNameAuthor.
      new HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Vocabularies]).getByNameAndAuthor(name), HandlerDef(this, "api.Vocabularies", "getByNameAndAuthor", Seq(classOf[String]), "GET", """""", _prefix + """api/vocabularies/$name<[^/]+>/getByNameAuthor""")
      )
    }
  
    def list(): HandlerRef[_] = {
      new HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Vocabularies]).list(), HandlerDef(this, "api.Vocabularies", "list", Seq(), "GET", """""", _prefix + """api/vocabularies/list""")
      )
    }
  
    /**
     * Unlike the other routes, this path sits directly under api/ rather than api/vocabularies/,
     * and it uses PUT.
     */
    def editVocabulary(vocab_id:UUID): HandlerRef[_] = {
      new HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Vocabularies]).editVocabulary(vocab_id), HandlerDef(this, "api.Vocabularies", "editVocabulary", Seq(classOf[UUID]), "PUT", """""", _prefix + """api/editVocabulary/$vocab_id<[^/]+>""")
      )
    }
  
    /**
     * The name pattern accepts any single segment, so values such as list or getPublic also fit
     * it, giving the same shape as the fixed routes above.
     */
    def getByName(name:String): HandlerRef[_] = {
      new HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Vocabularies]).getByName(name), HandlerDef(this, "api.Vocabularies", "getByName", Seq(classOf[String]), "GET", """""", _prefix + """api/vocabularies/$name<[^/]+>""")
      )
    }
  
    /**
     * The two classOf[UUID] entries follow the order of vocab_id and then space_id, in both the
     * controller call and the path.
     */
    def addToSpace(vocab_id:UUID, space_id:UUID): HandlerRef[_] = {
      new HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Vocabularies]).addToSpace(vocab_id, space_id), HandlerDef(this, "api.Vocabularies", "addToSpace", Seq(classOf[UUID], classOf[UUID]), "POST", """""", _prefix + """api/vocabularies/$vocab_id<[^/]+>/addToSpace/$space_id<[^/]+>""")
      )
    }
  
    def removeFromSpace(vocab_id:UUID, space_id:UUID): HandlerRef[_] = {
      new HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Vocabularies]).removeFromSpace(vocab_id, space_id), HandlerDef(this, "api.Vocabularies", "removeFromSpace", Seq(classOf[UUID], classOf[UUID]), "POST", """""", _prefix + """api/vocabuliaries/$vocab_id<[^/]+>/removeFromSpace/$space_id<[^/]+>""")
      )
    }
  
    def getByAuthor(): HandlerRef[_] = {
      // No author value is passed here or placed in the path, unlike getByNameAndAuthor, which
      // carries a name segment.
      new HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Vocabularies]).getByAuthor(), HandlerDef(this, "api.Vocabularies", "getByAuthor", Seq(), "GET", """""", _prefix + """api/vocabularies/getByAuthor""")
      )
    }
  
  }

}
