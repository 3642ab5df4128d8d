/*
 * Holds one customer's identity-document data as a single shared, mutable object that scanning
 * fills piece by piece. Each check method takes a candidate string for one machine-readable-zone
 * field and fixes common misreads. Where the field has a check digit, it validates the value
 * against it through IdDocumentUtils. Most check methods store a value only while their field is
 * unset, so the first accepted read wins. isIdLoaded and isPassLoaded report completeness, the
 * statistics methods vote over repeated name reads, and initialize must run before each scan.
 */
package com.torletor.idverify.models;

import android.content.Context;
import android.util.Log;

import com.torletor.idverify.TextBuilder;
import com.torletor.idverify.utils.IdDocumentUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Pattern;

public class CustomerIdentityDoc {
    /**
     * Single shared instance returned by getInstance; every caller reads and writes the same
     * fields, so one scan's data lives here until initialize clears it.
     */
    public static final CustomerIdentityDoc instance = new CustomerIdentityDoc();

    /**
     * Raw image bytes stored by updateImage or the setters; this class never inspects their
     * content.
     */
    public byte[] face, frontPage, backPage, holoPage;

    /**
     * Text fields parsed from the document; null means not yet accepted, and most check methods
     * only write while their field is null.
     */
    public String idType, idIssuer, identityNo, documentNo, name, surname,
            gender, birthday, nationality, customerID, barcodeValue, expiryDate,
            optionalData1, optionalData2,
            country;

    /**
     * Values read from the front page and hologram area, held apart from the machine-readable-zone
     * fields; nothing in this class validates or compares them.
     */
    public String frontIdentityNo, frontDocumentNo, frontBirthDay, frontExpiryDate, holoIdentityNo;


    /**
     * Check digits split off by the check methods; each holds the char value zero until a check
     * method stores it.
     */
    public char checkDigitDocumentNo, checkDigitBirthDay, checkDigitExpiryDate, checkDigitID;

    public Context appContext;

    /**
     * Keeps the application context rather than the one passed in, and only on the first call;
     * later calls leave the stored context unchanged even when given a different one.
     */
    public void init(Context context) {
        if (appContext == null) {
            this.appContext = context.getApplicationContext();
        }
    }

    /**
     * Clears every text field and image and allocates fresh name-voting buffers. It must run
     * before the first name statistics call, because the buffers start out null, and before each
     * new scan, because most check methods refuse to overwrite a value that is already set.
     */
    public void initialize() {
        Log.d("CustomerIdentityDoc", "CustomerIdentityDoc initialized");
        setIdType(null);
        setIdIssuer(null);
        setIdentityNo(null);
        setDocumentNo(null);
        setName(null);
        setSurname(null);
        setGender(null);
        setBirthday(null);
        setNationality(null);
        setCustomerID(null);
        setFace(null);
        setBackPage(null);
        setFrontPage(null);
        setHoloPage(null);
        setExpiryDate(null);
        setOptionalData1(null);
        setOptionalData2(null);
        setCountry(null);

        setHoloIdentityNo(null);
        setFrontIdentityNo(null);
        setBarcodeValue(null);
        setFrontBirthDay(null);
        setFrontDocumentNo(null);
        setFrontExpiryDate(null);

        // The row counter is shared by the ID and passport statistics methods, so both restart
        // from slot zero here.
        nameRowCount = 0;
        nameRows = new char[5][30];
        nameChars = new char[30];

        // Passport name rows are 39 characters wide, against 30 for ID cards.
        passNameRows = new char[5][39];
        passNameChars = new char[39];
    }

    public static CustomerIdentityDoc getInstance() {
        return instance;
    }

    public String getNationality() {
        return nationality;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getBarcodeValue() {
        return barcodeValue;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getOptionalData1() {
        return optionalData1;
    }

    public String getOptionalData2() {
        return optionalData2;
    }

    public String getCountry() {
        return country;
    }

    public char getCheckDigitExpiryDate() {
        return checkDigitExpiryDate;
    }

    public char getCheckDigitBirthDay() {
        return checkDigitBirthDay;
    }

    public char getCheckDigitDocumentNo() {
        return checkDigitDocumentNo;
    }

    public char getCheckDigitID() {
        return checkDigitID;
    }

    public String getFrontIdentityNo() {
        return frontIdentityNo;
    }

    public String getHoloIdentityNo() {
        return holoIdentityNo;
    }

    public String getFrontDocumentNo() {
        return frontDocumentNo;
    }

    public String getFrontBirthDay() {
        return frontBirthDay;
    }

    public String getFrontExpiryDate() {
        return frontExpiryDate;
    }

    public String getSurname() {
        return surname;
    }

    public String getName() {
        return name;
    }

    /**
     * Routes an image to its slot by the exact lowercase keys face, frontpage, backpage and
     * holopage. Any other key throws IllegalStateException, and a null key throws
     * NullPointerException from the string switch.
     */
    public void updateImage(byte[] image, String type) {
        switch (type) {
            case "face":
                setFace(image);
                break;
            case "frontpage":
                setFrontPage(image);
                break;
            case "backpage":
                setBackPage(image);
                break;
            case "holopage":
                setHoloPage(image);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
    }

    public String getIdIssuer() {
        return idIssuer;
    }

    public String getIdType() {
        return idType;
    }

    public byte[] getFace() {
        return face;
    }

    public byte[] getFrontPage() {
        return frontPage;
    }

    public byte[] getBackPage() {
        return backPage;
    }

    public byte[] getHoloPage() {
        return holoPage;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdIssuer(String idIssuer) {
        this.idIssuer = idIssuer;
    }

    /**
     * Filler characters '<' are removed, so 'A12<<<' is stored as 'A12'; null stays null.
     */
    public void setIdentityNo(String identityNo) {
        this.identityNo = (identityNo != null ? identityNo.replaceAll("<", "") : null);
    }

    public void setFrontIdentityNo(String frontIdentityNo) {
        this.frontIdentityNo = frontIdentityNo;
    }

    public void setFrontBirthDay(String frontBirthDay) {
        this.frontBirthDay = frontBirthDay;
    }

    public void setFrontExpiryDate(String frontExpiryDate) {
        this.frontExpiryDate = frontExpiryDate;
    }

    public void setFrontDocumentNo(String frontDocumentNo) {
        this.frontDocumentNo = frontDocumentNo;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Strips '<' fillers the same way, so a padded code such as 'D<<' becomes 'D'.
     */
    public void setNationality(String nationality) {
        this.nationality = (nationality != null ? nationality.replaceAll("<", "") : null);
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setBarcodeValue(String barcodeValue) {
        this.barcodeValue = barcodeValue;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setOptionalData1(String optionalData1) {
        this.optionalData1 = optionalData1;
    }

    public void setOptionalData2(String optionalData2) {
        this.optionalData2 = optionalData2;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFace(byte[] face) {
        this.face = face;
    }

    public void setFrontPage(byte[] frontPage) {
        this.frontPage = frontPage;
    }

    public void setBackPage(byte[] backPage) {
        this.backPage = backPage;
    }

    public void setHoloPage(byte[] holoPage) {
        this.holoPage = holoPage;
    }

    public void setHoloIdentityNo(String holoIdentityNo) {
        this.holoIdentityNo = holoIdentityNo;
    }

    public void setCheckDigitDocumentNo(char checkDigitDocumentNo) {
        this.checkDigitDocumentNo = checkDigitDocumentNo;
    }

    public void setCheckDigitBirthDay(char checkDigitBirthDay) {
        this.checkDigitBirthDay = checkDigitBirthDay;
    }

    public void setCheckDigitExpiryDate(char checkDigitExpiryDate) {
        this.checkDigitExpiryDate = checkDigitExpiryDate;
    }

    public void setCheckDigitID(char checkDigitID) {
        this.checkDigitID = checkDigitID;
    }

    /**
     * The bitwise & over 0/1 values is nonzero only when all five of its fields are non-null, so
     * the whole expression requires all eleven fields to be set.
     */
    public boolean isIdLoaded() {
        return getIdType() != null &&
                getIdIssuer() != null &&
                getDocumentNo() != null &&
                getOptionalData1() != null &&
                getBirthday() != null &&
                getGender() != null &&
                ((getExpiryDate() != null ? 1 : 0) &
                        (getCountry() != null ? 1 : 0) &
                        (getOptionalData2() != null ? 1 : 0) &
                        (getName() != null ? 1 : 0) &
                        (getSurname() != null ? 1 : 0)) != 0;
    }

    /**
     * Passport variant of isIdLoaded: the same checks without optionalData2, ten fields in all.
     */
    public boolean isPassLoaded() {
        return getIdType() != null &&
                getIdIssuer() != null &&
                getDocumentNo() != null &&
                getOptionalData1() != null &&
                getBirthday() != null &&
                getGender() != null &&
                ((getExpiryDate() != null ? 1 : 0) &
                        (getCountry() != null ? 1 : 0) &
                        (getName() != null ? 1 : 0) &
                        (getSurname() != null ? 1 : 0)) != 0;
    }


    /**
     * Accepts a country code only while none is stored. Fillers are stripped first, and a -1
     * result from IdDocumentUtils.getStringResourceId rejects the code. When a country is already
     * set, it returns false and changes nothing.
     */
    public boolean checkCountry(String country) {
        if (getCountry() == null) {
            country = country.replaceAll("<", "");
            if (IdDocumentUtils.getStringResourceId(country) == -1) {
                return false;
            }
            setCountry(country);
            return true;
        }
        return false;
    }

    /**
     * Returns false until checkIdDocNo has stored the document number. For a number longer than
     * nine characters, the read string is discarded and replaced by 23 minus the number's length
     * '<' fillers: a 12-character number gives 15 - (12 - 8) = 11 fillers. Otherwise the read is
     * kept. In both cases '«' is turned into the '<' filler.
     */
    public boolean checkIdOptional1(String optional1) {
        if (getOptionalData1() == null && getDocumentNo() != null) {
            if (getDocumentNo().length() > 9) {
                StringBuilder builder = new StringBuilder();
                final int dif = 15 - (getDocumentNo().length() - 8);
                for (int i = 0; i < dif; i++) {
                    builder.append("<");
                }
                optional1 = builder.toString();
            }
            optional1 = optional1.replaceAll("«", "<");
            setOptionalData1(optional1);
            return true;
        }
        return false;
    }

    /**
     * The last character must be a digit and is kept apart as the ID check digit; the rest, with
     * '«' turned into '<', becomes optionalData2. An empty string throws
     * StringIndexOutOfBoundsException rather than returning false.
     */
    public boolean checkIdOptional2(String optional2) {
        if (getOptionalData2() == null) {
            char checkDigitID = optional2.charAt(optional2.length() - 1);
            if (!Character.isDigit(checkDigitID)) {
                return false;
            }
            optional2 = optional2.substring(0, optional2.length() - 1);
            optional2 = optional2.replaceAll("«", "<");
            setOptionalData2(optional2);
            setCheckDigitID(checkDigitID);
            return true;
        }
        return false;
    }

    /**
     * Takes a whole MRZ line in which the document number starts at index 5. The line must be at
     * least 15 characters long, or 30 when index 14 is a filler.
     */
    public boolean checkIdDocNo(String docNo) {
        if (getDocumentNo() == null) {
            char checkDigit = docNo.charAt(14);
            String lastDocNo;
            // Short form: nine characters at indices 5-13 are followed by their check digit at
            // index 14. On a mismatch the letter O is read as zero and the digit is checked again,
            // because OCR confuses the two.
            if (checkDigit != '<') {
                if (!Character.isDigit(checkDigit)) {
                    return false;
                }
                lastDocNo = docNo.substring(5, 14);
                char calcDigAsInt = IdDocumentUtils.computeCheckDigit(lastDocNo);
                if (calcDigAsInt != checkDigit) {
                    lastDocNo = lastDocNo.replaceAll("O", "0");
                    if (IdDocumentUtils.computeCheckDigit(lastDocNo) != checkDigit) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("Digit Error DocNo ");
                        builder.append(calcDigAsInt).append(" vs ").append(checkDigit).append(" ").append(lastDocNo);
                        Log.d("CustomerIdentityDoc", builder.toString());
                        return false;
                    }
                }
            } else {
                // Long form: index 14 holds '<', the number continues after it, and its check
                // digit is the last character before the trailing fillers. If indices 5-29 read
                // 'AB1234567<895' plus twelve '<', they are trimmed to 'AB1234567<895'. The check
                // digit is then '5', and 'AB1234567<89' is checked first with its inner filler and
                // then without.
                docNo = docNo.substring(5, 30);
                docNo = docNo.replaceAll("<*$", "");
                checkDigit = docNo.charAt(docNo.length() - 1);

                if (!Character.isDigit(checkDigit)) {
                    return false;
                }

                lastDocNo = docNo.replaceAll(".$", ""); // drop the check digit
                char calcDigAsInt = (IdDocumentUtils.computeCheckDigit(lastDocNo));
                if (calcDigAsInt != checkDigit) {
                    lastDocNo = lastDocNo.replaceAll("<", "");
                    if (IdDocumentUtils.computeCheckDigit(lastDocNo) != checkDigit) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("Digit Error DocNo");
                        builder.append(calcDigAsInt).append(" vs ").append(checkDigit).append(" ").append(lastDocNo);
                        Log.d("CustomerIdentityDoc", builder.toString());
                        return false;
                    }
                }
            }
            // Fillers are removed before storing, so the long-form example above is stored as
            // 'AB123456789'.
            lastDocNo = lastDocNo.replaceAll("<", "");
            setDocumentNo(lastDocNo);
            setCheckDigitDocumentNo(checkDigit);
            return true;
        }
        return false;
    }

    /**
     * Takes the date digits followed by their check digit. '9001014' yields the birthday '900101'
     * with check digit '4' when computeCheckDigit('900101') returns '4'. O is read as zero first,
     * and anything still not all digits, an empty string included, is rejected.
     */
    public boolean checkBirthDay(String bDay) {
        if (getBirthday() == null) {
            bDay = bDay.replaceAll("O", "0");
            Pattern p = Pattern.compile("\\d+");
            if (bDay == null ? true : !p.matcher(bDay).matches()) {
                return false;
            }
            final char checkDigit = bDay.charAt(bDay.length() - 1);
            final String NoCheckDigitCharacter = bDay.substring(0, bDay.length() - 1);
            final char calcDigAsInt = IdDocumentUtils.computeCheckDigit(NoCheckDigitCharacter);
            if (calcDigAsInt != checkDigit) {
                Log.d("CustomerIdentityDoc", "Digit Error BirthDay " + calcDigAsInt + " vs " + checkDigit);
                return false;
            }

            setCheckDigitBirthDay(checkDigit);
            setBirthday(NoCheckDigitCharacter);
            return true;
        }
        return false;
    }

    /**
     * Same steps as checkBirthDay, applied to the expiry date and its own check digit.
     */
    public boolean checkExpiryDay(String expiryDay) {
        if (getExpiryDate() == null) {
            expiryDay = expiryDay.replaceAll("O", "0");
            Pattern p = Pattern.compile("\\d+");
            if (expiryDay == null ? true : !p.matcher(expiryDay).matches()) {
                return false;
            }
            final char checkDigit = expiryDay.charAt(expiryDay.length() - 1);
            final String NoCheckDigitCharacter = expiryDay.substring(0, expiryDay.length() - 1);
            final char calcDigAsInt = IdDocumentUtils.computeCheckDigit(NoCheckDigitCharacter);
            if (calcDigAsInt != checkDigit) {
                Log.d("CustomerIdentityDoc", "Digit Error ExpiryDay " + calcDigAsInt + " vs " + checkDigit);
                return false;
            }
            setCheckDigitExpiryDate(checkDigit);
            setExpiryDate(NoCheckDigitCharacter);
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the data covered by the composite check digit, in MRZ order: document number and
     * check digit, optionalData1, birth date and check digit, expiry date and check digit, then
     * optionalData2. The document number must already be set, or length() throws.
     */
    public String getMRZLinesForCheckDigit() {
        String docNo = this.getDocumentNo();
        if (docNo.length() != 9) {
            StringBuilder sb = new StringBuilder();
            // A number longer than nine characters gets back the '<' at index 9 that checkIdDocNo
            // removed, so 'AB123456789' becomes 'AB1234567<89'.
            if (docNo.length() > 9) {
                sb = new StringBuilder(docNo);
                sb.insert(9, "<");
            } else {
                // The loop stops once the builder is one longer than the number, so exactly one
                // '<' is appended: 8 characters become 9.
                sb.append(docNo);
                while (sb.length() <= docNo.length()) {
                    sb.append('<');
                }
            }
            docNo = sb.toString();
        }
        return TextBuilder.of(docNo)
                .append(this.getCheckDigitDocumentNo())
                .append(this.getOptionalData1())
                .append(this.getBirthday())
                .append(this.getCheckDigitBirthDay())
                .append(this.getExpiryDate())
                .append(this.getCheckDigitExpiryDate())
                .append(this.getOptionalData2())
                .toString();
    }

    /**
     * Accepts only the exact strings 'M', 'F' or '<', and only while no gender is stored.
     */
    public boolean checkGender(String gender) {
        if (getGender() == null) {
            if (gender.equals("M") || gender.equals("F") || gender.equals("<")) {
                gender = gender.replaceAll("[^MF<]", "");
                setGender(gender);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike most check methods, this one overwrites: any known code that differs from the stored
     * nationality replaces it and also becomes the issuer. It returns true only when the value
     * changed, so a repeated read of the same code returns false.
     */
    public boolean checkNationality(String nationality) {
        nationality = nationality.replaceAll("<", "");
        if (IdDocumentUtils.getStringResourceId(nationality) == -1) {
            return false;
        }
        if (getNationality() == null || !Objects.equals(getNationality(), nationality)) {
            setNationality(nationality);
            if (!Objects.equals(idIssuer, nationality)) {
                setIdIssuer(nationality);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses a raw name row while either part is still missing. Digits 0 and 1 are read as the
     * letters O and I. The first '<<' ends the surname, the given names run to the next '<<',
     * single fillers become spaces and other non-letters are dropped. 'D0E<<JOHN<PAUL<<<<' gives
     * surname 'DOE' and name 'JOHN PAUL'. A row without '<<' is rejected.
     */
    public boolean checkName(String name) {
        if (getSurname() == null || getName() == null) {
            name = name.replaceAll("0", "O").replaceAll("1", "I");
            int firstIndex = name.indexOf("<<");
            if (firstIndex != -1) {
                String surname = name.substring(0, firstIndex).replaceAll("<", " ").replaceAll("[^A-Z ]", "");
                name = name.substring(firstIndex + 2);
                firstIndex = name.indexOf("<<");
                name = (firstIndex != -1 ? name.substring(0, firstIndex) : name);
                name = IdDocumentUtils.trimTrailingFillers(name);
                name = name.replaceAll("<", " ").replaceAll("[^A-Z ]", "");
                name = IdDocumentUtils.trimLeadingFillers(name);
                setSurname(surname);
                setName(name);
                return true;
            }
        }
        return false;
    }

    /**
     * Has no unset guard, so a stored identity number can be replaced; fillers are stripped before
     * IdDocumentUtils.isValidIdNumber is consulted.
     */
    public boolean checkTurkishID(String identityNo) {
        identityNo = identityNo.replaceAll("<", "");
        if (IdDocumentUtils.isValidIdNumber(identityNo))
            return false;
        setIdentityNo(identityNo);
        return true;
    }

    /**
     * Takes a bare field whose last character is the check digit; the number before it needs at
     * least four characters. Zeros at positions 0 and 3 are first read as the letter O; if that
     * fails, every O becomes zero and the digit is checked again. '0120345678' is checked as
     * 'O12O34567', then as '012034567', against '8'.
     */
    public boolean checkIdTCDocNo(String docNo) {
        if (getDocumentNo() == null) {
            final char checkDigit = docNo.charAt(docNo.length() - 1);

            if (!Character.isDigit(checkDigit)) {
                return false;
            }

            char[] signs = docNo.substring(0, docNo.length() - 1).toCharArray();
            if (signs[0] == '0') {
                signs[0] = 'O';
            }
            if (signs[3] == '0') {
                signs[3] = 'O';
            }
            String lastDocNo = String.valueOf(signs);

            char calcDigAsInt = (IdDocumentUtils.computeCheckDigit(lastDocNo));
            if (calcDigAsInt != checkDigit) {
                lastDocNo = lastDocNo.replaceAll("O", "0");
                if (IdDocumentUtils.computeCheckDigit(lastDocNo) != checkDigit) {
                    Log.d("CustomerIdentityDoc", "Digit Error DocNo " + calcDigAsInt + " vs " + checkDigit + " " + lastDocNo);
                    return false;
                }
            }
            lastDocNo = lastDocNo.replaceAll("<", "");
            setDocumentNo(lastDocNo);
            setCheckDigitDocumentNo(checkDigit);
            return true;
        }
        return false;
    }

    /**
     * Passport document number: the last character is the check digit, fillers are removed before
     * the digit is computed, and O is retried as zero on a mismatch. Only the number is stored
     * here.
     */
    public boolean checkPassDocNo(String docNo) {
        if (getDocumentNo() == null) {
            String lastDocNo;
            final char checkDigit = docNo.charAt(docNo.length() - 1);
            if (!Character.isDigit(checkDigit)) {
                return false;
            }
            lastDocNo = docNo.substring(0, docNo.length() - 1);
            lastDocNo = lastDocNo.replaceAll("<", "");

            char calcDigAsInt = (IdDocumentUtils.computeCheckDigit(lastDocNo));
            if (calcDigAsInt != checkDigit) {
                lastDocNo = lastDocNo.replaceAll("O", "0");
                calcDigAsInt = (IdDocumentUtils.computeCheckDigit(lastDocNo));
                if (calcDigAsInt != checkDigit) {
                    Log.d("CustomerIdentityDoc", "Digit Error Document No " + calcDigAsInt + " vs " + checkDigit + " " + lastDocNo);
                    return false;
                }
            }
            setDocumentNo(lastDocNo);
            return true;
        }
        return false;
    }

    /**
     * Passport optional field followed by its check digit; the retry turns O into zero, and '«'
     * becomes '<' before storing.
     */
    public boolean checkPassOptional(String optional1) {
        if (getOptionalData1() == null) {
            String lastOptional;
            char checkDigit = optional1.charAt(optional1.length() - 1);
            // A filler in the check-digit position is compared as the digit '0'.
            if (checkDigit == '<') {
                checkDigit = '0';
            }

            lastOptional = optional1.substring(0, optional1.length() - 1);
            char calcDigAsInt = (IdDocumentUtils.computeCheckDigit(lastOptional));
            if (calcDigAsInt != checkDigit) {
                lastOptional = lastOptional.replaceAll("O", "0");
                calcDigAsInt = (IdDocumentUtils.computeCheckDigit(lastOptional));
                if (calcDigAsInt != checkDigit) {
                    Log.d("CustomerIdentityDoc", "Digit Error Optional " + calcDigAsInt + " vs " + checkDigit + " " + lastOptional);
                    return false;
                }
            }
            lastOptional = lastOptional.replaceAll("«", "<");
            setOptionalData1(lastOptional);
            return true;
        }
        return false;
    }

    /**
     * Marks the tail of a name row as filler. After the first '<<', it looks for the next '<<' and
     * overwrites from there to the end with '<'. 'DOE<<JOHN<<X\0\0' becomes 'DOE<<JOHN<<<<<'. Rows
     * with fewer than two '<<' runs are left unchanged.
     */
    public final void fillTrailingFiller(char[] examinedRow){
        fillerStart:
        for (int i = 0; i < examinedRow.length - 1; i++) {
            if (examinedRow[i] == '<' && examinedRow[i + 1] == '<') {
                //filler Started
                i += 2;//check Next Char
                for (; i < examinedRow.length - 1; i++) {
                    if (examinedRow[i] == '<' && examinedRow[i + 1] == '<') {//filler Started
                        for (int j = i; j < examinedRow.length; j++) {
                            examinedRow[j] = '<';
                        }
                        break fillerStart;
                    }
                }
            }
        }
    }

    /**
     * Number of reads stored so far, shared by all three statistics methods, so mixing them within
     * one scan counts their rows together.
     */
    public int nameRowCount;
    /**
     * Up to five raw reads of the ID name row and the per-position result built from them; '\0' in
     * nameChars means not yet decided.
     */
    public char[][] nameRows;
    public char[] nameChars;

    /**
     * The first five calls only store their digit-corrected rows and return false. The next call
     * ignores its own argument, votes column by column across the five stored rows and parses the
     * result. Every row must be at least as long as the first, the first at most 30 characters,
     * and the voted text must contain '<<'.
     */
    public boolean checkNameStatistics(String nameSurnameStr) {
        if (getSurname() != null && getName() != null) {
            return false;
        }
        // collect rows until all slots are filled
        if (nameRowCount < nameRows.length) {
            nameRows[nameRowCount] = nameSurnameStr.replaceAll("0", "O").replaceAll("1", "I").toCharArray();
            Log.d("CustomerIdentityDoc", TextBuilder.of("Name Array : ").append(Arrays.toString(nameRows[nameRowCount])).toString());
            nameRowCount++;
            return false;
        }
        //a character is taken once it has been read three times at the same position
        for (int j = 0; j < nameRows[0].length; j++) {
            // A column in which no character reaches three of the five reads becomes a space,
            // which parseNameSurname keeps.
            HashMap<Character, Integer> map = new HashMap<>();
            for (char[] nameRow : nameRows) {
                char c = nameRow[j];
                if (map.containsKey(c)) {
                    Integer count = map.get(c);
                    if (count == null) {
                        continue;
                    }
                    if (count == 2) {
                        nameChars[j] = c;
                        break;
                    }
                    map.put(c, count + 1);
                } else {
                    map.put(c, 1);
                }
            }
            if (nameChars[j] == '\0') {
                nameChars[j] = ' ';
            }
        }
        parseNameSurname(new String(nameChars));
        return true;
    }

    /**
     * Incremental voting for 30-character ID name rows: each call stores one read and, from the
     * second read on, resolves columns still open. Reads 'DOE<<JOHN...' and 'D0E<<JOHN...' agree
     * once 0 becomes O, so every column settles on the second call. Reads of another length, or
     * calls after both names are set, are ignored.
     */
    public boolean checkNameSurnameStatistics(String nameSurnameStr) {
        if (getSurname() != null && getName() != null || nameSurnameStr.length() != 30) {
            return false;
        }
        nameRows[nameRowCount] = nameSurnameStr.replaceAll("0", "O").replaceAll("1", "I").toCharArray();
        if (++nameRowCount > 1) {
            //analyse each character
            for (int j = 0; j < nameRows[0].length/*30*/; j++) {
                if (nameChars[j] == '\0') {
                    HashMap<Character, Integer> map = new HashMap<>();
                    // Rows are scanned in read order: the first character seen twice wins, and any
                    // '<' wins at once. Unread slots still hold '\0', so a column where the real
                    // reads all differ picks or keeps '\0' and stays open for the next read.
                    for (char[] nameRow : nameRows) {
                        if (map.containsKey(nameRow[j])) {
                            nameChars[j] = nameRow[j];
                            break;
                        } else if (nameRow[j] == '<') {
                            nameChars[j] = nameRow[j];
                            break;
                        } else {
                            map.put(nameRow[j], 1);
                        }
                    }
                }
            }
            // Forces the tail after the given names to '<', so open columns there do not hold the
            // result back.
            this.fillTrailingFiller(nameChars);
            // From the fifth read on, open columns become '<' and the row is parsed regardless;
            // before that, any open column returns false to wait for another read. Used alone, the
            // fifth call ends in parseNameSurname, which sets both names so the guard stops
            // further reads.
            if (nameRowCount >= 5) {
                for (int j = 0; j < nameChars.length; j++) {
                    if (nameChars[j] == 0) {
                        nameChars[j] = '<';
                    }
                }
            } else {
                for (char nameChar : nameChars) {
                    if (nameChar == '\0') {
                        return false;
                    }
                }
            }

            parseNameSurname(new String(nameChars));
            return true;
        }
        return false;
    }

    /**
     * Splits a voted row at the first '<<' into surname and given names as checkName does, without
     * its guard or digit mapping. The row must contain '<<', or substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public void parseNameSurname(String nameSurname) {
        int firstIndex = nameSurname.indexOf("<<");
        setSurname(nameSurname.substring(0, firstIndex).replaceAll("<", " ").replaceAll("[^A-Z ]", ""));
        nameSurname = nameSurname.substring(firstIndex + 2);
        firstIndex = nameSurname.indexOf("<<");
        nameSurname = (firstIndex != -1 ? nameSurname.substring(0, firstIndex) : nameSurname);
        nameSurname = IdDocumentUtils.trimTrailingFillers(nameSurname);
        nameSurname = nameSurname.replaceAll("<", " ").replaceAll("[^A-Z ]", "");
        nameSurname = IdDocumentUtils.trimLeadingFillers(nameSurname);
        setName(nameSurname);
    }

    /**
     * Passport counterpart of nameRows and nameChars, 39 characters per row, counted with the
     * shared nameRowCount.
     */
    public char[][] passNameRows;
    public char[] passNameChars;

    /**
     * Same incremental voting as checkNameSurnameStatistics, applied to 39-character passport name
     * rows and the passport buffers.
     */
    public boolean checkPassNameSurnameStatistics(String nameSurnameStr) {
        if (getSurname() != null && getName() != null || nameSurnameStr.length() != 39) {
            return false;
        }
        passNameRows[nameRowCount] = nameSurnameStr.replaceAll("0", "O").replaceAll("1", "I").toCharArray();
        if (++nameRowCount > 1) {
            //analyse each character
            for (int j = 0; j < passNameRows[0].length/*39*/; j++) {
                if (passNameChars[j] == '\0') {
                    HashMap<Character, Integer> map = new HashMap<>();
                    for (char[] nameRow : passNameRows) {
                        if (map.containsKey(nameRow[j])) {
                            passNameChars[j] = nameRow[j];
                            break;
                        } else if (nameRow[j] == '<') {
                            passNameChars[j] = nameRow[j];
                            break;
                        } else {
                            map.put(nameRow[j], 1);
                        }
                    }
                }
            }
            this.fillTrailingFiller(passNameChars);
            if (nameRowCount >= 5) {//if five or more rows were read
                for (int j = 0; j < passNameChars.length; j++) {
                    if (passNameChars[j] == 0) {
                        passNameChars[j] = '<';
                    }
                }
            } else {
                for (char passNameChar : passNameChars) {
                    if (passNameChar == '\0') {
                        return false;
                    }
                }
            }
            parseNameSurname(new String(passNameChars));
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Types starting with 'I' list fields in ID-card order, while others put the names first;
        // idType must be set, or startsWith throws NullPointerException.
        if (getIdType().startsWith("I")) {
            builder.append(getIdType()).append(" ")
                    .append(getIdIssuer()).append(" ")
                    .append(getDocumentNo()).append(" ")
                    .append(getOptionalData1()).append(" ")
                    .append(getBirthday()).append(" ")
                    .append(getGender()).append(" ")
                    .append(getExpiryDate()).append(" ")
                    .append(getCountry()).append(" ")
                    .append(getOptionalData2()).append(" ")
                    .append(getName()).append(" ")
                    .append(getSurname());
        } else {
            builder.append(getIdType()).append(" ")
                    .append(getIdIssuer()).append(" ")
                    .append(getName()).append(" ")
                    .append(getSurname()).append(" ")
                    .append(getDocumentNo()).append(" ")
                    .append(getBirthday()).append(" ")
                    .append(getGender()).append(" ")
                    .append(getExpiryDate()).append(" ")
                    .append(getCountry()).append(" ")
                    .append(getOptionalData1());
        }
        return builder.toString();
    }
}
