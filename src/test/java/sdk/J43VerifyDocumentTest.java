package sdk;

import org.junit.Test;

/** J43: ID document type check, fake check and reading; the result on the document screen. */
public class J43VerifyDocumentTest extends VerifyFlow {
    @Test
    public void j43IdDocument() throws Exception {
        throughDocument(startSelfService());
    }
}
