/*
 * Holds one terminal message: fixed header values plus a map of named fields whose values are
 * strings, Fdouble amounts or nested maps of subfields. The numeric setField overloads check that
 * a value fits its declared width before storing it. A subfield id routes the value into a sub-map
 * created under the field id on first use. getField reads subfields back, dump prints everything,
 * and reset restores empty values with a new map.
 */
package hr.obradex.util.eftpos;

import hr.obradex.util.BMException;
import hr.obradex.util.RFormat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class EftMessage {

    private int      transactionID;
    private int      ECRID;
    private String   messageType;
    private int      transactionType;
    private int      transactionDate;
    private int      transactionTime;
    private int      statusCode;
    private String   statusError;
    /**
     * Values are String, Fdouble or HashMap; a nested map appears only when a value is set with a
     * non-null subfid.
     */
    private HashMap  fields;

    public EftMessage() {
        // default constructor
        this.reset();
    }

    public void setTransactionID(int tid) {
        transactionID = tid;
    }

    public int getTransactionID() {
        return transactionID;
    }

    public void setECRID(int ecrid) {
        ECRID = ecrid;
    }

    public int getECRID() {
        return ECRID;
    }

    public void setMessageType(String mt) {
        messageType = mt;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setTransactionType(int tt) {
        transactionType = tt;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionDate(int td) {
        transactionDate = td;
    }

    public int getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionTime(int tt) {
        transactionTime = tt;
    }

    public int getTransactionTime() {
        return transactionTime;
    }

    public void setStatusCode(int stat) {
        statusCode = stat;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusError(String st) {
        statusError = st;
    }

    public String getStatusError() {
        return statusError;
    }

    public HashMap getFieldsMap() {
        // Returns the live map, not a copy; after reset this reference still holds the old fields.
        return fields;
    }

    public void setField(String fid, int broj, int len, int prec) throws BMException {
        setField(fid, null, broj, len, prec);
    }

    public void setField(String fid, String subfid, int broj, int len, int prec) throws BMException {
        String si;
        // The width check counts every character of the decimal text, minus sign included: broj
        // 12345 with len 4 gives five characters and throws, and -123 with len 3 throws too.
        si = new StringBuilder().append(broj).toString();
        if (si.length()>len) throw new BMException("Polje '" + fid + "': Broj je veći od " + len + " mjesta!");
        // A non-zero prec replaces the plain text with RFormat output; the length check above has
        // already run on the plain text.
        if (prec != 0) si = RFormat.RFormat(broj,0,len);
        if (subfid==null) {
            fields.put(fid,si);
        } else {
            setField(fid, subfid,(Object)si);
        }
    }

    public void setField(String fid, double iznos, int len, int prec) throws BMException {
        setField(fid, null, iznos, len, prec);
    }

    public void setField(String fid, String subfid, double iznos, int len, int prec) throws BMException {
        // Building the Fdouble performs the width check, so an amount that is too wide throws
        // before anything is stored.
        EftMessage.Fdouble fd = new Fdouble(fid, iznos, len, prec);
        if (subfid==null) {
            fields.put(fid,fd);
        } else {
            setField(fid, subfid, (Object)fd);
        }
    }

    public void setField(String fid, Object hs) throws BMException {
        setField(fid, null, hs);
    }

    public void setField(String fid, String subfid, Object hs) throws BMException {
        if (subfid==null) {
            fields.put(fid,hs);
        } else {
            // If fid already holds a plain value rather than a sub-map, this cast throws
            // ClassCastException; otherwise the sub-map is created on first use and later
            // subfields join it.
            HashMap subh = (HashMap)fields.get(fid);
            if (subh==null) {
                subh = new HashMap();
                fields.put(fid, subh);
            }
            subh.put(subfid, hs);
        }
    }

    public Object getField(String fid, String subfid) throws BMException {
        Object hs = null;
        HashMap subh = null;
        try {
            // Any failure, such as fid holding a non-map value, is swallowed and yields null, the
            // same as an absent fid or subfid.
            subh = (HashMap)fields.get(fid);
            if (subh==null) return null; // nije postavljeno
            hs = subh.get(subfid);
        } catch (Exception e) {
        }
        return hs;
    }

    public void dump() {
        System.out.println("Transaction ID: " + this.getTransactionID());
        System.out.println("ECR ID: " + this.getECRID());
        System.out.println("Message type: " + this.getMessageType());
        System.out.println("Transaction type: " + this.getTransactionType());
        System.out.println("Transaction date: " + RFormat.FormatInteger(this.getTransactionDate(), "000000"));
        System.out.println("Transaction time: " + RFormat.FormatInteger(this.getTransactionTime(), "000000"));
        System.out.println("StatusCode: " + this.getStatusCode());
        System.out.println("StatusText: " + EftPosW.getStatusText(this.getStatusCode()));
        System.out.println("StatusError: " + this.getStatusError());
        String sKey = "";
        Set keyset = fields.keySet();
        Iterator oKi = keyset.iterator();
        Object  key = null;
        // The iterator advances through next until it throws NoSuchElementException, which ends
        // the loop; the Fields heading prints only when at least one key exists.
        try { key = oKi.next(); System.out.println("Fields"); } catch (Exception e1) { key = null; }
        Object  field = null;

        while (key!=null) {
            sKey = key.toString().trim();
            // Null values are skipped; nested maps print one indented line per subfield, and other
            // values print their toString on the same line.
            if ((field=fields.get(key))!=null) {
                System.out.print("   " + key + ": ");
                if (field instanceof HashMap) {
                    // subhash
                    String subKey = "";
                    Set subkeyset = ((HashMap)field).keySet();
                    Iterator suboKi = subkeyset.iterator();
                    Object  subkey = null;
                    try { subkey = suboKi.next(); System.out.println(""); } catch (Exception e1) { subkey = null; }
                    Object  subfield = null;
                    while (subkey!=null) {
                        subKey = subkey.toString().trim();
                        if ((subfield=((HashMap)field).get(subkey))!=null) {
                            System.out.println("      " + subkey + ": " + subfield.toString());
                        }
                        try { subkey = suboKi.next(); } catch (Exception e) { subkey = null; }
                    }
                } else {
                    System.out.println(field.toString());
                }
            }
            try { key = oKi.next(); } catch (Exception e) { key = null; }
        }
    }

    public void reset() {
        transactionID = 0;
        ECRID = 0;
        messageType = "";
        transactionType = 0;
        transactionDate = 0;
        transactionTime = 0;
        statusCode = 0;
        statusError = "";
        // A new map rather than clear, so maps handed out earlier by getFieldsMap keep their
        // contents.
        fields = new HashMap();
    }


    /**
     * An inner class, so it is created through an enclosing EftMessage, as setField does.
     */
    public class Fdouble {

        public String fieldid;
        public double iznos;
        public int    len;
        public int    prec;

        public Fdouble(String fid, double izn, int l, int p) throws BMException {
            fieldid = fid;
            iznos = izn;
            len = l;
            prec = p;
            // The width check runs on the scaled integer text: iznos 12.5 with prec 2 gives 1250,
            // four characters, so len 3 throws while len 4 passes.
            String am = this.toString(); // formatiraj (iznos * 10^prec) u string
            if (am.length()>len) {
                throw new BMException("Polje '" + fid + "': Iznos zajedno sa decimalama je veći od " + l + " mjesta!");
            }
        }

        public String toString() {
            // Math.round rounds halves up: iznos 0.125 with prec 2 scales to 12.5 and gives 13.
            String am = new StringBuilder().append((int)Math.round(iznos*Math.pow(10,prec))).toString();
            return am;
        }

    }


}
