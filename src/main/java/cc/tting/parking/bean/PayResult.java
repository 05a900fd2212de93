/*
 * Parses a payment result string by splitting it on semicolons and matching each piece by its key
 * prefix; getValue then cuts the value out of that piece.
 */
package cc.tting.parking.bean;

/**
 * The Alipay result string "resultStatus={...};memo={...};result={...}" split into its three
 * values. A missing key reads null.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            // The = is part of this test because a piece starting with resultStatus also starts
            // with result.
            if (resultParam.startsWith("result=")) {
                result = getValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * The text between "key={" and the last "}".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // For "memo={ok}": the prefix "memo={" ends at index 6 and the last } is at 7, which gives
        // "ok". A piece with no } makes substring throw StringIndexOutOfBoundsException.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
