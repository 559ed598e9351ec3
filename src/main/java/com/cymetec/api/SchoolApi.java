/*
 * Declares the client-side contract for a remote service; a Retrofit instance generates the
 * working implementation from the annotations. Most methods post a caller-built JsonObject as the
 * request body with headers taken from a caller map, and return a Call whose reply is parsed into
 * a JsonObject. The others send multipart form uploads to ".php" paths and return the raw reply as
 * a String. No method sends anything by itself: each returns a Call that does the request only
 * when executed or enqueued. Every path is relative, so all requests resolve against the single
 * base URL of the Retrofit instance that built the implementation.
 */
package com.cymetec.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import com.google.gson.JsonObject;

public interface SchoolApi {



    /**
     * This shows the pattern most JSON endpoints here follow: each map entry becomes a request
     * header, and the JsonObject is converted whole into the body. Nothing here checks its field
     * names or values, so a mismatch shows up only in the server's reply. Retrofit refuses a null
     * body or a null header map when it builds the request. As a worked case, a base URL whose
     * path ends in "/svc/" sends this to "/svc/CreateCalendarEntry"; Retrofit's builder rejects a
     * base URL without the trailing slash.
     */
    @POST("CreateCalendarEntry")
    Call<JsonObject> createCalendarEntry(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * Like every JSON endpoint here, the reply arrives as a generic JsonObject. The caller must
     * read each field by name and handle a missing field, because no typed model checks the shape.
     */
    @POST("ChangePassword")
    Call<JsonObject> changePassword(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("AddComment")
    Call<JsonObject> addComment(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllComments")
    Call<JsonObject> getAllComments(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * This and the next method share the same signature; only the path string picks which server
     * action runs, so swapping the two annotations would silently swap the behaviour.
     */
    @POST("DeleteComment")
    Call<JsonObject> deleteComment(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("DeleteSubComment")
    Call<JsonObject> deleteSubComment(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * The path string carries a version suffix, and Retrofit sends it exactly as written. A server
     * route under any other suffix is a different endpoint.
     */
    @POST("EasyFeeFiguresV3")
    Call<JsonObject> easyFeeFiguresV3(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("DailyEasyFeeReportV2")
    Call<JsonObject> dailyEasyFeeReportV2(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("FeeFiguresV2")
    Call<JsonObject> feeFiguresV2(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ViewFeeBreakup")
    Call<JsonObject> viewFeeBreakup(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("DailyFeeReport")
    Call<JsonObject> dailyFeeReport(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * Each call is independent; the interface keeps no record of an earlier trip or location
     * request, so any identifiers the server needs must be placed in the body every time.
     */
    @POST("GetCurrentRouteTrip")
    Call<JsonObject> getCurrentRouteTrip(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetStartupData3")
    Call<JsonObject> getStartupData3(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * The body parameter is named differently from the other methods, but Retrofit ignores Java
     * parameter names. This is sent exactly like requestMap elsewhere: the JsonObject becomes the
     * body and the map becomes headers.
     */
    @POST("LogOut1")
    Call<JsonObject> logOut1(@HeaderMap() Map<String, String> headers, @Body JsonObject jsonObject);

    /**
     * A state-changing post. Because a Call can run only once, a retry after a failure needs
     * clone(), and the server then receives a second identical request.
     */
    @POST("AssociateUserDevice")
    Call<JsonObject> associateUserDevice(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllDrivers")
    Call<JsonObject> getAllDrivers(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetBoarderStudents")
    Call<JsonObject> getBoarderStudents(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetFeeScheduleList")
    Call<JsonObject> getFeeScheduleList(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetLocationLogOfTrip")
    Call<JsonObject> getLocationLogOfTrip(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("TeacherLeavesSummary")
    Call<JsonObject> teacherLeavesSummary(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("StudentLeavesSummary")
    Call<JsonObject> studentLeavesSummary(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * Same shape as the teacher variant that follows; the body fields are decided entirely by the
     * caller and the server, not by this declaration.
     */
    @POST("UpdateStudentLeaveStatus")
    Call<JsonObject> updateStudentLeaveStatus(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("UpdateTeacherLeaveStatus")
    Call<JsonObject> updateTeacherLeaveStatus(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("StudentLeaves")
    Call<JsonObject> studentLeaves(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetNoticeDetailsByNoticeID")
    Call<JsonObject> getNoticeDetailsByNoticeID(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    /**
     * Takes a header map like the rest, unlike validateWithToken below, so callers can attach
     * per-request headers here.
     */
    @POST("ValidateWithTokenParent")
    Call<JsonObject> validateWithTokenParent(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ValidateWithToken")
    Call<JsonObject> validateWithToken(@Body JsonObject requestMap);

    @POST("GetRegularAbsentees")
    Call<JsonObject> getRegularAbsentees(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    /**
     * In a multipart request, each RequestBody becomes a form-data part named by its annotation
     * string. A null argument is skipped, so that part is left out entirely rather than sent
     * empty. Unlike most upload methods here, this one sends no UserToken part and no fixed
     * API-KEY header, and it posts no file part at all.
     */
    @Multipart
    @POST("RemoveEventImage.php")
    Call<String> removeEventImage(@Part("EventId") RequestBody eventId, @Part("SubEventId")RequestBody subEventId, @Part("PicName")RequestBody picName, @Part("DBC") RequestBody dbc, @Part("SchoolCode") RequestBody schoolCode );


    @Multipart
    @POST("UploadEventGalleryApp.php")
    Call<String> uploadEventGalleryApp(@Part("UserToken") RequestBody usertoken,@Part("DBC") RequestBody dbc ,  @Part("SchoolCode") RequestBody schoolCode, @Part("EventId") RequestBody eventId, @Part("SubEventId") RequestBody subEventId, @Part ArrayList<MultipartBody.Part>  pictures);

    @Multipart
    @POST("ImageUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> imageUpload(@Part("UserToken") RequestBody usertoken, @Part("SchoolCode")RequestBody schoolCode, @Part("Entity") RequestBody entity, @Part("EntityId") RequestBody entityId, @Part MultipartBody.Part image );

    /**
     * Four parts are sent in this order: three named text parts, then the file part. The server
     * identifies each part by its form-data name, not by its position.
     */
    @Multipart
    @POST("ScrollerImageUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> scrollerImageUpload(@Part("UserToken") RequestBody usertoken, @Part("SchoolCode") RequestBody schoolCode, @Part("PicName") RequestBody picName, @Part MultipartBody.Part image );


    /**
     * Only the token and school code go as named text parts, alongside a single file part. The
     * reply is returned unparsed as a String.
     */
    @Multipart
    @POST("ParentNoteUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> parentNoteUpload(@Part("UserToken") RequestBody usertoken, @Part("SchoolCode") RequestBody schoolCode, @Part MultipartBody.Part file );





    /**
     * The list and mark calls in this group are separate requests. The interface links no two
     * calls: a value from one reply reaches another request only if the caller copies it into the
     * next body.
     */
    @POST("ListTermAndGrade")
    Call<JsonObject> listTermAndGrade(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ListTerms")
    Call<JsonObject> listTerms(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ListClassTermDone")
    Call<JsonObject> listClassTermDone(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * Changes server state. Like the call after it, it returns only the server's JsonObject reply;
     * nothing here confirms the change beyond what that reply contains.
     */
    @POST("MarkClassTermResultDeclared")
    Call<JsonObject> markClassTermResultDeclared(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("MarkClassTermAsDone")
    Call<JsonObject> markClassTermAsDone(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetTermReportCard")
    Call<JsonObject> getTermReportCard(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetDaySummary")
    Call<JsonObject> getDaySummary(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetSubjectTermsDetails")
    Call<JsonObject> getSubjectTermsDetails(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("PopulateClassNames")
    Call<JsonObject> populateClassNames(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("AttendanceSummary")
    Call<JsonObject> attendanceSummary(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("CreateParentNote")
    Call<JsonObject> createParentNote(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ApplyLeave")
    Call<JsonObject> applyLeave(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("ApplyTeacherLeave")
    Call<JsonObject> applyTeacherLeave(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ViewLeave")
    Call<JsonObject> viewLeave(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetAllOutPasses")
    Call<JsonObject> getAllOutPasses(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllStudentOutPasses")
    Call<JsonObject> getAllStudentOutPasses(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    /**
     * Several endpoints return lists keyed by class or teacher. Each call fetches fresh data, and
     * any caching of replies has to happen in the caller, since the interface stores nothing.
     */
    @POST("GetStudentsOfClassWithWCard")
    Call<JsonObject> getStudentsOfClassWithWCard(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllTeacherTimeTableForClass")
    Call<JsonObject> getAllTeacherTimeTableForClass(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllTeacherTimeTableForClassStudent")
    Call<JsonObject> getAllTeacherTimeTableForClassStudent(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetTeacherTimeTable")
    Call<JsonObject> getTeacherTimeTable(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetListApprovedByMe")
    Call<JsonObject> getListApprovedByMe(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllRouteTrips")
    Call<JsonObject> getAllRouteTrips(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAttendance")
    Call<JsonObject> getAttendance(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetStudentAbsentDetails")
    Call<JsonObject> getStudentAbsentDetails(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllClassContactsForAdmin")
    Call<JsonObject> getAllClassContactsForAdmin(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetAllClassContacts")
    Call<JsonObject> getAllClassContacts(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetWorkDetailsByWorkID")
    Call<JsonObject> getWorkDetailsByWorkID(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("TeacherLeaves")
    Call<JsonObject> teacherLeaves(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetEventParticipantDetails")
    Call<JsonObject> getEventParticipantDetails(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllAchievements")
    Call<JsonObject> getAllAchievements(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetFreeTeachers")
    Call<JsonObject> getFreeTeachers(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * Retrofit sends the path literal exactly as written, independent of the Java method name. The
     * server route must match the annotation string, and its spelling differs from the method's.
     */
    @POST("GetUnpiadEasyFee")
    Call<JsonObject> getUnpaidEasyFee(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetUnpaidFee")
    Call<JsonObject> getUnpaidFee(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("NotifyDefaulters")
    Call<JsonObject> notifyDefaulters(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("SearchStudents")
    Call<JsonObject> searchStudents(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("UserDirectory")
    Call<JsonObject> userDirectory(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllDownloads")
    Call<JsonObject> getAllDownloads(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetUniqueTeacherTimeTableClass1")
    Call<JsonObject> getUniqueTeacherTimeTableClass1(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("StudentsOfClassExtnV1")
    Call<JsonObject> studentsOfClassExtnV1(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetTripAttendance")
    Call<JsonObject> getTripAttendance(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("MarkTripAttendance")
    Call<JsonObject> markTripAttendance(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * The path starts in lower case and is sent exactly as written. The Java method name's
     * capitalisation has no effect on the request.
     */
    @POST("getallBuses3")
    Call<JsonObject> getAllBuses3(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetLocationLogOfRouteTrip")
    Call<JsonObject> getLocationLogOfRouteTrip(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllLocationLogOfRouteTrip")
    Call<JsonObject> getAllLocationLogOfRouteTrip(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetExtendedAttendance")
    Call<JsonObject> getExtendedAttendance(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("DeleteNoteComment")
    Call<JsonObject> deleteNoteComment(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * A send and a fetch are separate Calls, so a message inserted here shows up in
     * getConversationMessages only on a later request made after this one completes.
     */
    @POST("InsertConversationMessage")
    Call<JsonObject> insertConversationMessage(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetConversationMessages")
    Call<JsonObject> getConversationMessages(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetTestResultsForClassStudents")
    Call<JsonObject> getTestResultsForClassStudents(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetAllClasses")
    Call<JsonObject> getAllClasses(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllCategoryClasses")
    Call<JsonObject> getAllCategoryClasses(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("RetreiveStudentProfile")
    Call<JsonObject> retreiveStudentProfile(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetNoteDetails")
    Call<JsonObject> getNoteDetails(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @Multipart
    @POST("WorkUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadWork(@Part("UserToken") RequestBody usertoken, @Part("SchoolCode")RequestBody schoolCode, @Part MultipartBody.Part file);


    @POST("AddSubComment")
    Call<JsonObject> addSubComment(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("UpdateComment")
    Call<JsonObject> updateComment(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("UpdateSubComment")
    Call<JsonObject> updateSubComment(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("CreateCombinedNotice")
    Call<JsonObject> createCombinedNotice(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("CreateNotice")
    Call<JsonObject> createNotice(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("ListWCardColor")
    Call<JsonObject> listWCardColor(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ListWCardColorTeacher")
    Call<JsonObject> listWCardColorTeacher(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ListWCardReasons")
    Call<JsonObject> listWCardReasons(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("ListWCardTeacherReasons")
    Call<JsonObject> listWCardTeacherReasons(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    /**
     * The add, edit and delete calls in this group share one shape. The operation is chosen only
     * by the path, and which record is affected depends only on the body fields the caller
     * supplies.
     */
    @POST("EditWCardColor")
    Call<JsonObject> editWCardColor(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("AddWCardColor")
    Call<JsonObject> addWCardColor(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("DeleteWCardColor")
    Call<JsonObject> deleteWCardColor(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("IssueWarningCard")
    Call<JsonObject> issueWarningCard(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("IssueOutPass")
    Call<JsonObject> issueOutPass(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("IssueWarningCardTeacher")
    Call<JsonObject> issueWarningCardTeacher(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ShowMyCreatedNotices")
    Call<JsonObject> showMyCreatedNotices(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("RetreiveNotifications")
    Call<JsonObject> retreiveNotifications(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("MarkNotificationRead")
    Call<JsonObject> markNotificationRead(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("RetreiveTeacherProfile")
    Call<JsonObject> retreiveTeacherProfile(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ShowMyCreatedNoticesForClass")
    Call<JsonObject> showMyCreatedNoticesForClass(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllGenericContacts")
    Call<JsonObject> getAllGenericContacts(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetMyNotes1")
    Call<JsonObject> getMyNotes1(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetAllParentNotes")
    Call<JsonObject> getAllParentNotes(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetPreviousWorks")
    Call<JsonObject> getPreviousWorks(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetDairyEnteries")
    Call<JsonObject> getDairyEnteries(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetRelevantVideos")
    Call<JsonObject> getRelevantVideos(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllTeachers")
    Call<JsonObject> getAllTeachers(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ListApptsForStudent")
    Call<JsonObject> listApptsForStudent(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ListAllAppts")
    Call<JsonObject> listAllAppts(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("AcceptAppt")
    Call<JsonObject> acceptAppt(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("RejectAppt")
    Call<JsonObject> rejectAppt(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("RequestAppt")
    Call<JsonObject> requestAppt(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("CreateDairyEntry")
    Call<JsonObject> createDairyEntry(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetWorks")
    Call<JsonObject> getWorks(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetNotices")
    Call<JsonObject> getNotices(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetRelevantNotices")
    Call<JsonObject> getRelevantNotices(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetCalendarEnteries")
    Call<JsonObject> getCalendarEnteries(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetStudentAttendanceForMonth")
    Call<JsonObject> getStudentAttendanceForMonth(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetTeacherAttendanceForMonth")
    Call<JsonObject> getTeacherAttendanceForMonth(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("AssignWork")
    Call<JsonObject> assignWork(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetResultsForTest")
    Call<JsonObject> getResultsForTest(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetAllStudentsOfClass")
    Call<JsonObject> getAllStudentsOfClass(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("StudentsOfClass1")
    Call<JsonObject> studentsOfClass1(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ListAllWCardsOfStdByTeacher")
    Call<JsonObject> listAllWCardsOfStdByTeacher(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ListWCardsForStudent")
    Call<JsonObject> listWCardsForStudent(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ListWCardsForTeacher")
    Call<JsonObject> listWCardsForTeacher(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ListAllWCardsIssuedByTeacher")
    Call<JsonObject> listAllWCardsIssuedByTeacher(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetTeachersForAttendance")
    Call<JsonObject> getTeachersForAttendance(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * The next method differs only by the "Final" suffix in its path. Both are independent posts,
     * and the interface does not require one to run before the other.
     */
    @POST("MarkTeacherAttendance")
    Call<JsonObject> markTeacherAttendance(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("MarkTeacherAttendanceFinal")
    Call<JsonObject> markTeacherAttendanceFinal(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetClassSubjectSyllabus")
    Call<JsonObject> getClassSubjectSyllabus(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("UpdateClassSyllabus")
    Call<JsonObject> updateClassSyllabus(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("NoticeSummary")
    Call<JsonObject> noticeSummary(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    /**
     * This and the other three-part uploads (uploadTest, uploadImage, uploadNotice) share one
     * signature and differ only by path. A caller can pass the same kind of arguments to each, so
     * the chosen method alone decides which server script receives the file.
     */
    @Multipart
    @POST("UploadEventImage.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadEventImage(@Part("UserToken") RequestBody usertoken, @Part("SchoolCode") RequestBody schoolCode, @Part MultipartBody.Part pic);



    @POST("GetTestResultsForClassNew3")
    Call<JsonObject> getTestResultsForClassNew3(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetTestResultsForClassTerm")
    Call<JsonObject> getTestResultsForClassTerm(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetTermwiseAllTest")
    Call<JsonObject> getTermwiseAllTest(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetSubjectwiseAllTest2")
    Call<JsonObject> getSubjectwiseAllTest2(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * This and makeFeePayment2 are separate requests. Whatever the second needs from the first's
     * reply must be copied into its body by the caller, and a failed payment call is resent only
     * through clone().
     */
    @POST("InitiateFeePayment")
    Call<JsonObject> initiateFeePayment(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("MakeFeePayment2")
    Call<JsonObject> makeFeePayment2(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllFeePaymentsForStudent")
    Call<JsonObject> getAllFeePaymentsForStudent(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetAllFeeForStudent")
    Call<JsonObject> getAllFeeForStudent(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetAllEvents4")
    Call<JsonObject> getAllEvents4(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("UpdateWorkDescription")
    Call<JsonObject> updateWorkDescription(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);
    /**
     * Takes the same header map and body as the other JSON calls. Sending it again with the same
     * body posts the same content again, since nothing here deduplicates requests.
     */
    @POST("UpdateFCMToken")
    Call<JsonObject> updateFCMToken(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("AddEditAchievements")
    Call<JsonObject> addEditAchievements(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("DeleteAchievements")
    Call<JsonObject> deleteAchievements(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetListPendingForApproval")
    Call<JsonObject> getListPendingForApproval(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("ApproveWarningCard")
    Call<JsonObject> approveWarningCard(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("DeleteWCardByTeacher")
    Call<JsonObject> deleteWCardByTeacher(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetStudentWCardDetail")
    Call<JsonObject> getStudentWCardDetail(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("ViewTeacherLeave")
    Call<JsonObject> viewTeacherLeave(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("DayReport2")
    Call<JsonObject> dayReport2(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("MarkWorkApproved")
    Call<JsonObject> markWorkApproved(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("MarkWorkRejected")
    Call<JsonObject> markWorkRejected(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("DeleteWork")
    Call<JsonObject> deleteWork(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("DeleteMyNotices")
    Call<JsonObject> deleteMyNotices(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetClassStudentSubjects")
    Call<JsonObject> getClassStudentSubjects(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetClassStudentTerms")
    Call<JsonObject> getClassStudentTerms(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetTeacherClassTerms")
    Call<JsonObject> getTeacherClassTerms(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetTeacherClassSubjects")
    Call<JsonObject> getTeacherClassSubjects(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetClassSubjects")
    Call<JsonObject> getClassSubjects(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetStudentsForRoute")
    Call<JsonObject> getStudentsForRoute(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetAllPaidEasyFeeForStudent")
    Call<JsonObject> getAllPaidEasyFeeForStudent(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetAllDueFeeForStudent")
    Call<JsonObject> getAllDueFeeForStudent(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetEasyFeeForStudent")
    Call<JsonObject> getEasyFeeForStudent(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetAllPaidFeeForStudent")
    Call<JsonObject> getAllPaidFeeForStudent(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("DeleteEvent")
    Call<JsonObject> deleteEvent(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetEventDetails")
    Call<JsonObject> getEventDetails(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("RejectWarningCard")
    Call<JsonObject> rejectWarningCard(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("UpdateStudentPic")
    Call<JsonObject> updateStudentPic(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("SyllabusSummary")
    Call<JsonObject> syllabusSummary(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    /**
     * Retrofit posts this to "TestUpload.php" relative to the base URL; for a base path ending in
     * "/svc/" that is "/svc/TestUpload.php". The Java name's different word order has no effect.
     */
    @Multipart
    @POST("TestUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadTest(@Part("UserToken") RequestBody usertoken, @Part("SchoolCode") RequestBody schoolCode, @Part MultipartBody.Part pic);



    @POST("DairySummary")
    Call<JsonObject> dairySummary(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);



    /**
     * ImageUpload.php (imageUpload above) and UploadImage.php here are distinct paths with
     * different part lists. Calling the wrong method sends the request to the other script.
     */
    @Multipart
    @POST("UploadImage.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadImage(@Part("UserToken") RequestBody usertoken, @Part("SchoolCode") RequestBody schoolCode, @Part MultipartBody.Part pic);


    @POST("AddTestV3")
    Call<JsonObject> addTestV3(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @Multipart
    @POST("NoticeUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadNotice(@Part("UserToken") RequestBody usertoken, @Part("SchoolCode") RequestBody schoolCode, @Part MultipartBody.Part pic);


    @POST("UpdateTest3")
    Call<JsonObject> updateTest3(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    /**
     * Start, trip-log, alarm and stop calls are independent Calls. Nothing in the interface forces
     * startRouteTrip to complete before stopRouteTrip or createTripLog is sent; callers that need
     * that order must wait for each reply themselves.
     */
    @POST("StartRouteTrip")
    Call<JsonObject> startRouteTrip(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("AllRoutesOfVehicle")
    Call<JsonObject> allRoutesOfVehicle(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("CreateTripLog")
    Call<JsonObject> createTripLog(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetStations")
    Call<JsonObject> getStations(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("RaiseAlarms3")
    Call<JsonObject> raiseAlarms3(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);



    @POST("GetProfile")
    Call<JsonObject> getProfile(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("GetAlarmReason")
    Call<JsonObject> getAlarmReason(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("UpdateProfile")
    Call<JsonObject> updateProfile(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("StopRouteTrip")
    Call<JsonObject> stopRouteTrip(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    /**
     * The path ends in a version suffix that must match the server route. Like updateTest3, it is
     * only a post, and the interface ties it to no earlier call.
     */
    @POST("FinalizeTestUpdation2")
    Call<JsonObject> finalizeTestUpdation2(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("AddEventFromApp2")
    Call<JsonObject> addEventFromApp2(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("EditEventFromApp")
    Call<JsonObject> editEventFromApp(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetClassSubjectwiseStudents")
    Call<JsonObject> getClassSubjectwiseStudents(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetWorksByDate")
    Call<JsonObject> getWorksByDate(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);


    @POST("BdayList")
    Call<JsonObject> bdayList(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ListAllStudentWCards")
    Call<JsonObject> listAllStudentWCards(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("ListAllTeacherCards")
    Call<JsonObject> listAllTeacherCards(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("MarkClassExtendedAttendance")
    Call<JsonObject> markClassExtendedAttendance(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

    @POST("GetAllHolidays")
    Call<JsonObject> getAllHolidays(@HeaderMap() Map<String, String> headers, @Body JsonObject requestMap);

}
