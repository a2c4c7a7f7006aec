/*
 * Holds a token string with an expiry time fixed once in the constructor, plus an error code and
 * message recording a failed setup; isExpired compares the clock against that expiry.
 */
package hr.obradex.util.ticket;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.util.GregorianCalendar;

public class Token {

	String token = "";
	long start;
	long expire;
	int error = 0;
	String errorMessage = "OK";
	
	public Token() {
		try {
			GregorianCalendar gc = new GregorianCalendar();
			this.start = gc.getTimeInMillis();
			// Expiry is the configured seconds times 1000 minus a 10-second margin; for 900 it is
			// start plus 890000 ms.
			this.expire = this.start-(10000)+(1000*Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "TICKETS", "TKT_TOKEN_EXP", "900").trim()));
		} catch (Exception e) {
			// Expire stays 0 here, so isExpired then always returns true.
			this.error = 999;
			this.errorMessage = e.getMessage();
		}
	}
	
	public void setToken(String t) {
		this.token = t;
	}
	
	public String getToken() {
		return token;
	}
	
	public boolean isExpired() {
		GregorianCalendar gc = new GregorianCalendar();
		long ct = gc.getTimeInMillis();
		if (ct > this.expire) {
			return true;
		} else {
			return false;
		}
	}
	
	public int getError() {
		return this.error;
	}
	
	public String getErrorMessage() {
		return this.errorMessage;
	}
	
	public void setError(int ec) {
		this.error = ec;
	}
	
	public void setErrorMessage(String em) {
		this.errorMessage = em;
	}
	
	public static void main(String[] args) {
		Token x = new Token();
		System.out.println("token = "+x.getToken());
	}
}
