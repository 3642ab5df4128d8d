/*
 * Error model that holds a message, inner exception text and a response code, built by two
 * factories that each set the code and one text field.
 */
package Objects.CoreObjects;

public class coError extends coBaseObject {

    public String ErrorInnerException;
    public String ErrorMessage;
    public int ResponseCode;

    public static coError initWithInnerExceptionAndCode(String InnerException, int Code) {
        coError error = new coError();
        error.ErrorInnerException = InnerException;
        error.ResponseCode = Code;
        return error;
    }

    public static coError initWithErrorAndCode(String ErrorMessage,int Code){
        coError error = new coError();
        error.ErrorMessage = ErrorMessage;
        error.ResponseCode = Code;
        return error;
    }
}
