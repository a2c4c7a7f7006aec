/*
 * Gets tickets from an HTTP JSON service whose settings are kept per company under the TICKETS
 * section. The constructor reads those settings, decrypts the stored passwords, installs JVM-wide
 * HTTPS and proxy-authentication defaults and picks a proxy. fetch logs in through getToken when
 * no token is cached or the cached one has expired, posts an event id, and stores the returned
 * ticket with its requestRefId. confirm then posts that requestRefId back, so fetch must succeed
 * before confirm. Both report through the shared error and errorMessage fields, where 0 means
 * success and 999 marks a local failure.
 */
package hr.obradex.util.ticket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class Ticket {

	/**
	 * Cached login token shared by fetch and confirm; it is replaced only when null or expired, so
	 * one login serves many calls.
	 */
	Token token = null;

	/**
	 * Reference returned by the last fetch and sent by confirm; it stays 0 until a fetch response
	 * supplies it.
	 */
	int requestRefId = 0;
	int eventId = 0;
	int ticketId = 0;

	/**
	 * Ticket validity as epoch milliseconds, parsed from the response with the TIMESTAMP pattern;
	 * 0 until a fetch succeeds.
	 */
	long validFrom = 0;
	long validTo = 0;
	
	String barcodeString = "";
	String barcodeSvg = "";
	
	/**
	 * 0 means success, 999 a local failure (configuration, I/O or parsing); any other value is
	 * copied from the service response.
	 */
	int error;
	String errorMessage;
	
	String w_poduzece = "0";

	private String sTKT_USERNAME = "";
	private String sTKT_PASSWORD = "";
	private String sTKT_URL_LOGIN = "";
	private String sTKT_URL_TICKET = "";
	private String sTKT_URL_CONFIRM = "";
	private String sTKT_PROVIDER = "";
	private String sPROXY_HOST = "";
	private String sPROXY_PORT = "";
	private String sPROXY_USER = "";
	private String sPROXY_PASS = "";
	
	private boolean bTKT_SERVICE = false;
	
	Proxy proxy;
	
	/**
	 * Connect and read timeouts in milliseconds, as HttpURLConnection expects; both default to
	 * 5000 unless TKT_CTIM and TKT_RTIM override them.
	 */
	private int i_ctim = 5000;
	private int i_rtim = 5000;
	
	/**
	 * One pattern is used both to parse validFrom/validTo in fetch and to print them in
	 * formatMillis, so the service must send this exact layout.
	 */
	private String TIMESTAMP = "yyyy-MM-dd HH:mm:ss.SSS";
	
	public Ticket() {
		this.token = null;
		this.error = 0;
		this.errorMessage = "OK";
		try {
			// These JDK properties list the authentication schemes to disable for proxies; a value
			// that names no scheme leaves Basic available to the proxy Authenticator installed
			// below.
			System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "false");
			System.setProperty("jdk.http.auth.proxying.disabledSchemes", "false");
			// The company key comes from a system property, so it must be set before construction,
			// as main does.
			this.w_poduzece = System.getProperty("blueiis.poduzece");
			String ts = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_SERVICE", "0").trim();
			this.bTKT_SERVICE = (Fun.Str2Int(ts) != 0);	
			// Returning early leaves the URLs empty and proxy unset, so callers should check
			// isService before calling fetch or confirm.
			if (!this.bTKT_SERVICE) {
				this.error = 999;
				this.errorMessage = "Tickets servis nije konfiguriran";
				return;
			}
			this.sTKT_URL_LOGIN = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_URL_LOGIN", "").trim();
			this.sTKT_PROVIDER = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_PROVIDER", "").trim();			
			
			this.sTKT_USERNAME = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_USERNAME", "").trim();
			this.sTKT_PASSWORD = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_PASSWORD", "").trim();
			this.sTKT_URL_TICKET = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_URL_TICKET", "").trim();
			this.sTKT_URL_CONFIRM = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_URL_CONFIRM", "").trim();

			this.sPROXY_HOST = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "PROXY_HOST", "").trim();
			this.sPROXY_PORT = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "PROXY_PORT", "").trim();
			this.sPROXY_USER = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "PROXY_USER", "").trim();
			this.sPROXY_PASS = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "PROXY_PASS", "").trim();
			
			// The event id from configuration is what the no-argument fetch sends.
			this.eventId = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_EVENTID", "0").trim());
			
			this.i_ctim = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_CTIM", "5000").trim());
			this.i_rtim = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_RTIM", "5000").trim());
			
			// A stored password is turned into bytes by Fun.toByteArray and passed through
			// Fun.decrypt; an empty value stays empty and is not decrypted.
			if (this.sTKT_PASSWORD.length() > 0) {
				byte[] encp = Fun.toByteArray(this.sTKT_PASSWORD);
				this.sTKT_PASSWORD = Fun.decrypt(encp);
			}
			if (this.sPROXY_PASS.length() > 0) {
				byte[] encpx = Fun.toByteArray(this.sPROXY_PASS);
				this.sPROXY_PASS = Fun.decrypt(encpx);
			}
			fixUntrustCertificate();
			// The port string goes through Fun.Str2Int. Any non-empty host switches every request
			// of this instance to an HTTP proxy.
			if (this.sPROXY_HOST.length() > 0) {
				this.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(this.sPROXY_HOST, Fun.Str2Int(this.sPROXY_PORT)));
				// Authenticator.setDefault is process-wide. It answers only proxy challenges with
				// the configured credentials and leaves every other challenge to the default
				// behaviour.
				Authenticator.setDefault(new Authenticator() {
			        @Override
			        protected PasswordAuthentication getPasswordAuthentication() {
			        	if (getRequestorType().equals(RequestorType.PROXY)) {
			                return new PasswordAuthentication(sPROXY_USER, sPROXY_PASS.toCharArray());
			            }
			        	return super.getPasswordAuthentication();
			        }
			    });
			} else {
				this.proxy = Proxy.NO_PROXY;
			}
		} catch (Exception e) {
			this.error = 999;
			this.errorMessage = e.getMessage();
		}
	}
	
	/**
	 * Changes the static HttpsURLConnection defaults, so the effect reaches every HTTPS connection
	 * opened later in the same JVM, not only the ones made here.
	 */
	public void fixUntrustCertificate() throws KeyManagementException, NoSuchAlgorithmException{                                          
		TrustManager x509 = new X509TrustManager() { 
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {  
			}  
	
			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {  
			}  
		
			@Override  
			public X509Certificate[] getAcceptedIssuers() {  
				return null;  
			}  
		};  
		SSLContext ctx = null;
		try {
			ctx = SSLContext.getInstance("SSL");
			ctx.init(null, null, null);
		} catch (GeneralSecurityException e) {
		}
        HostnameVerifier allHostsValid = new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return false;
			}
        };
        HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }
	
	public boolean isService() {
		return this.bTKT_SERVICE;
	}
	
	public int getError() {
		return this.error;
	}
	
	public String getErrorMessage() {
		return this.errorMessage;
	}
	
	public String getBarcodeString() {
		return this.barcodeString;
	}
	
	/**
	 * Returns a new Token and does not store it; fetch and confirm assign it to the token field
	 * themselves.
	 */
	public Token getToken() {
		Token tok = new Token();
		try {
			// The provider is appended unencoded as a query parameter, for example ?provider=X.
			URL url = new URL(sTKT_URL_LOGIN+"?provider="+this.sTKT_PROVIDER);
			HttpURLConnection con = (HttpURLConnection)url.openConnection(this.proxy);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			con.setRequestProperty("Accept", "application/json; charset=utf-8");
			con.setConnectTimeout(this.i_ctim);
			con.setReadTimeout(this.i_rtim);
			con.setDoOutput(true);
			GsonBuilder gb = new GsonBuilder();
			gb.disableHtmlEscaping();
			Gson gson = gb.create();
			// Serialising a bare Object gives an empty JSON object, which then receives the
			// properties below.
			JsonElement jsonElement = gson.toJsonTree(new Object());
			// Username and password are URL-encoded even inside JSON, so "a b@c" is sent as
			// "a+b%40c"; the service must decode them.
			jsonElement.getAsJsonObject().addProperty("username", URLEncoder.encode(sTKT_USERNAME, "UTF-8"));
			jsonElement.getAsJsonObject().addProperty("password", URLEncoder.encode(sTKT_PASSWORD, "UTF-8"));
			DataOutputStream out = new DataOutputStream(con.getOutputStream());
			String cont = gson.toJson(jsonElement);
			out.write(cont.getBytes("UTF-8"));
			out.flush();
			out.close();
			// the logged request has the password masked
			JsonObject logged = new JsonObject();
			logged.addProperty("username", URLEncoder.encode(sTKT_USERNAME, "UTF-8"));
			logged.addProperty("password", "***");
			Fun.MyDebug("getTokenRequest: "+gson.toJson(logged));
			// The status code is not checked. For an error status getInputStream throws, and the
			// outer catch records 999 on the token.
			con.getResponseCode();
			StringBuilder content = new StringBuilder();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				content.append(inputLine);
			}
			in.close();
			Fun.MyDebug("getTokenResponse: "+content.toString());
			JsonObject jobj = new Gson().fromJson(content.toString(), JsonObject.class);            
			// Each field is read on its own, so a missing one appends a note to the token's
			// message without stopping the others.
			try { tok.setToken(jobj.get("token").getAsString()); } catch (Exception et) { tok.setErrorMessage(tok.getErrorMessage()+"\nsetToken("+et.getMessage()); }
			try { tok.setError(jobj.get("error").getAsInt()); } catch (Exception ee) { tok.setErrorMessage(tok.getErrorMessage()+"\nsetError("+ee.getMessage()); }
			try { tok.setErrorMessage(jobj.get("errorMessage").getAsString()); } catch (Exception em) { tok.setErrorMessage(tok.getErrorMessage()+"\nsetErrorMessage("+em.getMessage()); }
		} catch (Exception e) {
			tok.setError(999);
			tok.setErrorMessage(e.getMessage());
		}
		return tok;
	}
	
	public boolean fetch() {
		return this.fetch(eventId);
	}
	
	public boolean fetch(int eventid) {
		boolean ftstat = false;
		try {
			// The token is refreshed lazily. A failed login copies its error and message into this
			// instance and skips the ticket request.
			if (this.token == null || this.token.isExpired()) {
				this.token = getToken();
				this.error = token.getError();
				if (this.error != 0) {
					this.errorMessage = token.getErrorMessage();
					return false;
				}
			}
			URL url = new URL(this.sTKT_URL_TICKET);
			HttpURLConnection con = (HttpURLConnection)url.openConnection(this.proxy);
			con.setRequestMethod("POST");
			con.setRequestProperty("token", this.token.getToken());
			con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			con.setRequestProperty("Accept", "application/json; charset=utf-8");
			con.setConnectTimeout(this.i_ctim);
			con.setReadTimeout(this.i_rtim);
			con.setDoOutput(true);
			GsonBuilder gb = new GsonBuilder();
			gb.disableHtmlEscaping();
			Gson gson = gb.create();
			JsonElement jsonElement = gson.toJsonTree(new Object());
			// The id is sent as a JSON string, so eventid 42 becomes "eventId":"42".
			jsonElement.getAsJsonObject().addProperty("eventId", URLEncoder.encode(""+eventid, "UTF-8"));
			DataOutputStream out = new DataOutputStream(con.getOutputStream());
			String cont = gson.toJson(jsonElement);
			out.write(cont.getBytes("UTF-8"));
			out.flush();
			out.close();
			Fun.MyDebug("fetchRequest: "+cont);
			con.getResponseCode();
			StringBuilder content = new StringBuilder();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				content.append(inputLine);
			}
			in.close();
			Fun.MyDebug("fetchResponse: "+content.toString());
			JsonObject jobj = new Gson().fromJson(content.toString(), JsonObject.class);            
			try { 
				// Fields are assigned in order, so if a later field is missing the earlier ones
				// keep their new values while error becomes 999.
				this.requestRefId = jobj.get("requestRefId").getAsInt();
				JsonObject tkt = jobj.get("ticket").getAsJsonObject();
				int eid = tkt.get("eventId").getAsInt();
				// A different event id in the response is only logged; the ticket is still
				// accepted.
				if (eid != eventid)
					Fun.MyDebug("fetch: tra\u017eeni event="+eventid+" , vra\u0107eni event="+eid);
				this.ticketId = tkt.get("ticketId").getAsInt();
				String sFrom = tkt.get("validFrom").getAsString();
				String sTo = tkt.get("validTo").getAsString();
				Date dF = Fun.Str2Date(sFrom, TIMESTAMP);
				this.validFrom = dF.getTime();
				Date dT = Fun.Str2Date(sTo, TIMESTAMP);
				this.validTo = dT.getTime();
				this.barcodeString = tkt.get("barcodeString").getAsString();
				this.barcodeSvg = tkt.get("barcodeSVG").getAsString();
				// The service's own error and message are taken last, so fetch returns true only
				// when both the parse and the service report success.
				this.error = jobj.get("error").getAsInt();
				this.errorMessage = jobj.get("errorMessage").getAsString();
			} catch (Exception et) {
				this.error = 999;
				this.errorMessage = "fetch: json parse error "+et.getMessage();
			}
		} catch (Exception e) {
			this.error = 999;
			this.errorMessage = "fetch: "+e.getMessage();
		}
		if (this.error == 0)
			ftstat = true;
		return ftstat;
	}
	
	/**
	 * Sends the requestRefId kept by the last fetch; without an earlier successful fetch it sends
	 * "0". Token handling and result reporting work as in fetch.
	 */
	public boolean confirm() {
		boolean ctstat = false;
		try {
			if (this.token == null || this.token.isExpired()) {
				this.token = getToken();
				this.error = token.getError();
				if (this.error != 0) {
					this.errorMessage = token.getErrorMessage();
					return false;
				}
			}
			URL url = new URL(this.sTKT_URL_CONFIRM);
			HttpURLConnection con = (HttpURLConnection)url.openConnection(this.proxy);
			con.setRequestMethod("POST");
			con.setRequestProperty("token", this.token.getToken());
			con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			con.setRequestProperty("Accept", "application/json; charset=utf-8");
			con.setConnectTimeout(this.i_ctim);
			con.setReadTimeout(this.i_rtim);
			con.setDoOutput(true);
			GsonBuilder gb = new GsonBuilder();
			gb.disableHtmlEscaping();
			Gson gson = gb.create();
			JsonElement jsonElement = gson.toJsonTree(new Object());
			jsonElement.getAsJsonObject().addProperty("requestRefId", URLEncoder.encode(""+requestRefId, "UTF-8"));
			DataOutputStream out = new DataOutputStream(con.getOutputStream());
			String cont = gson.toJson(jsonElement);
			out.write(cont.getBytes("UTF-8"));
			out.flush();
			out.close();
			Fun.MyDebug("confirmRequest: "+cont);
			con.getResponseCode();
			StringBuilder content = new StringBuilder();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				content.append(inputLine);
			}
			in.close();
			Fun.MyDebug("confirmResponse: "+content.toString());
			JsonObject jobj = new Gson().fromJson(content.toString(), JsonObject.class);            
			try { 
				// Only error and errorMessage are read from the reply; no ticket fields change.
				this.error = jobj.get("error").getAsInt();
				this.errorMessage = jobj.get("errorMessage").getAsString();
			} catch (Exception et) {
				this.error = 999;
				this.errorMessage = "confirm: json parse error "+et.getMessage();
			}
		} catch (Exception e) {
			this.error = 999;
			this.errorMessage = "confirm: "+e.getMessage();
		}
		if (this.error == 0)
			ctstat = true;
		return ctstat;
	}

	/**
	 * Formats stored epoch milliseconds with the same pattern fetch parses, so values round-trip
	 * in debugInfo.
	 */
	public String formatMillis(long tim) {
		return Fun.FormatDate(new Date(tim), TIMESTAMP);
	}
	
	/**
	 * Multi-line dump of configuration and ticket state; both passwords are shown as *** when set
	 * and empty otherwise.
	 */
	public String debugInfo() {
		return "        service = "+this.bTKT_SERVICE+"\n"+
		       "        token   = "+(this.token == null ? "null" : this.token.getToken())+"\n"+
			   "        tok.exp = "+(this.token == null ? "null" : this.token.isExpired())+"\n"+
		       "        url login = "+this.sTKT_URL_LOGIN+"\n"+
		       "        url prov  = "+this.sTKT_PROVIDER+"\n"+
		       "        url user  = "+this.sTKT_USERNAME+"\n"+
		       "        url pass  = "+(this.sTKT_PASSWORD == null || this.sTKT_PASSWORD.isEmpty() ? "" : "***")+"\n"+
		       "        url ticket= "+this.sTKT_URL_TICKET+"\n"+
		       "        url confir= "+this.sTKT_URL_CONFIRM+"\n"+
		       "        pxy host  = "+this.sPROXY_HOST+"\n"+
		       "        pxy port  = "+this.sPROXY_PORT+"\n"+
		       "        pxy user  = "+this.sPROXY_USER+"\n"+
		       "        pxy pass  = "+(this.sPROXY_PASS == null || this.sPROXY_PASS.isEmpty() ? "" : "***")+"\n"+
		       "        tck eventId      = "+this.eventId+"\n"+
		       "        tck requestRefId = "+this.requestRefId+"\n"+
		       "        tck ticketId     = "+this.ticketId+"\n"+
		       "        tck validFrom    = "+formatMillis(this.validFrom)+"\n"+
		       "        tck validTo      = "+formatMillis(this.validTo)+"\n"+
		       "        tck barcodeString= "+this.barcodeString+"\n"+
		       "        tck barcodeSvg   = "+this.barcodeSvg+"\n"+
		       "        error        = "+this.error+"\n"+
		       "        errorMessage = "+this.errorMessage;
	}
	
	// testna metoda
	public static void main(String[] args) {
		// Company "20" is set before the constructor reads it. main then runs the required order:
		// check the service, fetch, and confirm only after a successful fetch.
		System.setProperty("blueiis.poduzece", "20");
		Ticket x = new Ticket();
		if (x.isService()) {
			if (!x.fetch()) {
				System.out.println("Ticket fetch failed : "+x.getError()+" "+x.getErrorMessage());
			} else {
				if (!x.confirm()) {
					System.out.println("Ticket confirm failed : "+x.getError()+" "+x.getErrorMessage());
				} else {
					System.out.println("Ticket confirmed");
				}
			}
		}
		// The dump prints in every case, including after a failed fetch or a disabled service.
		System.out.println("Ticket:\n"+x.debugInfo());
	}

}
