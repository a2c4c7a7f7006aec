package hr.obradex.od.od12p28;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import hr.obradex.util.BMException;
import hr.obradex.util.ProgressBean;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Od12p28_1 implements ProgressBean { 

	String dbDriver   = "";
	String dbUrl      = "";
	String dbUser     = "";
	String dbPassword = "";
	Connection con;
	String w_poduzece = "0";
	String w_from = "";
	String w_subject = "";
	String w_tekst = "";
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_odsifrad = 0;
	int i_dosifrad = 0;	
	String smtpMailSrv="";

	private void PosaljiMail(String mailto, String nazivOP, String nazivPlac)
			throws BMException {
		try {
			Properties fMailServerConfig = new Properties();
			fMailServerConfig.put("mail.host", smtpMailSrv);
			fMailServerConfig.put("mail.from",w_from);
			fMailServerConfig.put("mail.transport.protocol", "smtp");
			fMailServerConfig.put("mail.smtp.host", smtpMailSrv);
			fMailServerConfig.put("mail.smtp.port", "25");
			// The property key and value both carry a trailing space as written.
			fMailServerConfig.put("mail.smtps.auth ", "true ");
			fMailServerConfig.put("mail.smtp.starttls.enable", "true");

			// izgradnja mail session
			Session session = Session.getInstance(fMailServerConfig,
					new MyAuthenticator(w_from, ""));
			session.setDebug(false);
			Transport trans = null;
			trans = session.getTransport("smtp");
			// This opened transport is not used to send; Transport.send below opens its own
			// connection from the session properties.
			trans.connect(smtpMailSrv,w_from,"");
			// poruka koju zelimo poslati
			MimeMessage message = new MimeMessage(session);

			// posiljatelj
			message.setFrom(new InternetAddress((String) fMailServerConfig
					.get("mail.from")));

			// Stvori mi adresu od primatelja.
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(
					mailto));

			// naslov poruke
			message.setSubject(w_subject);
			// tekst poruke
			MimeBodyPart mbp1 = new MimeBodyPart();
			mbp1.setText(w_tekst + "\n");

			// # file za attachament
			MimeBodyPart attachment = new MimeBodyPart();
			// An empty path means no attachment; the part is still created but only added to the
			// message when the path is non-empty.
			if (nazivOP.compareTo("") != 0) {
				FileDataSource fds = new FileDataSource(nazivOP);
				attachment.setDataHandler(new DataHandler(fds));
				String fnamestr = nazivOP;
				// Takes the file name after the last platform separator, falling back to '/' so
				// paths written with forward slashes also yield a bare name; a path without either
				// is used whole.
				if (nazivOP.indexOf(System.getProperty("file.separator")) != -1)
					fnamestr = nazivOP.substring(1 + nazivOP
							.lastIndexOf(System.getProperty("file.separator")))
							.trim();
				else if (nazivOP.indexOf("/") != -1)
					fnamestr = nazivOP.substring(nazivOP.lastIndexOf("/") + 1)
							.trim();
				attachment.setFileName(fnamestr);
			}

			MimeBodyPart attachment1 = new MimeBodyPart();
			if (nazivPlac.compareTo("") != 0) {
				FileDataSource fds1 = new FileDataSource(nazivPlac);
				attachment1.setDataHandler(new DataHandler(fds1));
				String fnamestr1 = nazivPlac;
				// Same name extraction as for the first attachment.
				if (nazivPlac.indexOf(System.getProperty("file.separator")) != -1)
					fnamestr1 = nazivPlac.substring(1 + nazivPlac
							.lastIndexOf(System.getProperty("file.separator")))
							.trim();
				else if (nazivPlac.indexOf("/") != -1)
					fnamestr1 = nazivPlac.substring(nazivPlac.lastIndexOf("/") + 1)
							.trim();
				attachment1.setFileName(fnamestr1);
			}

			// set body of Message
			Multipart mp = new MimeMultipart();
			// The text part always comes first, followed by up to two optional attachments.
			mp.addBodyPart(mbp1);
			// only parts with content may be added, an empty part cannot be sent
			if (nazivOP.compareTo("") != 0)
				mp.addBodyPart(attachment);
			if (nazivPlac.compareTo("") != 0)
				mp.addBodyPart(attachment1);

			message.setContent(mp);

			// saljemo mail
			Transport.send(message);

		} catch (Exception e) {
			// Every failure, including a missing attachment file or a send error, is reported as a
			// BMException carrying only the original message.
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Supplies the fixed user and password given at construction whenever the mail session asks
	 * for credentials.
	 */
	public class MyAuthenticator extends Authenticator {
		String user = null;
		String pass = null;

		public MyAuthenticator(String user, String pass) {
			this.user = user;
			this.pass = pass;
		}

		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(user, pass);
		}
	}

	// istisak
	private void Report0() throws BMException {
		try {
			String strsql = "";
			
			// Unions four sources into one stream of (brobrad, sifrad, opred, brsat, brutizn)
			// rows, tagging the non-hour sources with fixed opred codes 8100/8200, 9000 and 11000
			// so the outer sums can place them in their column. The outer range sums overlap on
			// purpose: s5000 covers 2000 to 4999 and s7000 covers 2000 to 6999, so they include
			// the narrower groups, and i9000 stops at 9998. The grouping by the first twenty
			// columns gives one row per employee and period, and the order matches godobr, mjeobr,
			// then sifrad. The range bounds are ints concatenated into the text, so only the
			// company code is bound as a parameter.
			strsql = "select   "
					+ "t17.vlasnik,   "
					+ "t10.godobr,   "
					+ "t10.mjeobr,   "
					+ "t11.sifrad,   "
					+ "t14.nazpart1,   "
					+ "t14.nazpart2,   "
					+ "t14.ulpart,   "
					+ "t14.sifmje,   "
					+ "t15.nazmje,   "
					+ "t14.oib,   "
					+ "t12.ime,   "
					+ "t12.prezime,   "
					+ "t12.ulica,   "
					+ "t12.mjestan,   "
					+ "t12.oib as roib,   "
					+ "t12.datpr,   "
					+ "t12.datkraj,   "
					+ "t12.brstedk,   "
					+ "t12.zirot,   "
					+ "t16.nazpart1 as bankar,   "
					+ "max(t10.datobr) as datobr,   "
					+ "sum(coalesce(case t11.opred between 1000 and 1999 when true then t11.brsat else 0 end, 0)) as s1000,   "
					+ "sum(coalesce(case t11.opred between 1100 and 1199 when true then t11.brsat else 0 end, 0)) as s1100,   "
					+ "sum(coalesce(case t11.opred between 1200 and 1299 when true then t11.brsat else 0 end, 0)) as s1200,   "
					+ "sum(coalesce(case t11.opred between 2000 and 2999 when true then t11.brsat else 0 end, 0)) as s2000,   "
					+ "sum(coalesce(case t11.opred between 2000 and 2999 when true then t11.brutizn else 0 end, 0)) as i2000,   "
					+ "sum(coalesce(case t11.opred between 2100 and 2199 when true then t11.brsat else 0 end, 0)) as s2100,   "
					+ "sum(coalesce(case t11.opred between 2100 and 2199 when true then t11.brutizn else 0 end, 0)) as i2100,   "
					+ "sum(coalesce(case t11.opred between 2110 and 2119 when true then t11.brsat else 0 end, 0)) as s2110,   "
					+ "sum(coalesce(case t11.opred between 2110 and 2119 when true then t11.brutizn else 0 end, 0)) as i2110,   "
					+ "sum(coalesce(case t11.opred between 2120 and 2129 when true then t11.brsat else 0 end, 0)) as s2120,   "
					+ "sum(coalesce(case t11.opred between 2120 and 2129 when true then t11.brutizn else 0 end, 0)) as i2120,   "
					+ "sum(coalesce(case t11.opred between 2130 and 2139 when true then t11.brsat else 0 end, 0)) as s2130,   "
					+ "sum(coalesce(case t11.opred between 2130 and 2139 when true then t11.brutizn else 0 end, 0)) as i2130,   "
					+ "sum(coalesce(case t11.opred between 2200 and 2299 when true then t11.brsat else 0 end, 0)) as s2200,   "
					+ "sum(coalesce(case t11.opred between 2200 and 2299 when true then t11.brutizn else 0 end, 0)) as i2200,   "
					+ "sum(coalesce(case t11.opred between 2210 and 2219 when true then t11.brsat else 0 end, 0)) as s2210,   "
					+ "sum(coalesce(case t11.opred between 2210 and 2219 when true then t11.brutizn else 0 end, 0)) as i2210,   "
					+ "sum(coalesce(case t11.opred between 2220 and 2229 when true then t11.brsat else 0 end, 0)) as s2220,   "
					+ "sum(coalesce(case t11.opred between 2220 and 2229 when true then t11.brutizn else 0 end, 0)) as i2220,   "
					+ "sum(coalesce(case t11.opred between 2230 and 2239 when true then t11.brsat else 0 end, 0)) as s2230,   "
					+ "sum(coalesce(case t11.opred between 2230 and 2239 when true then t11.brutizn else 0 end, 0)) as i2230,   "
					+ "sum(coalesce(case t11.opred between 2300 and 2399 when true then t11.brsat else 0 end, 0)) as s2300,   "
					+ "sum(coalesce(case t11.opred between 2300 and 2399 when true then t11.brutizn else 0 end, 0)) as i2300,   "
					+ "sum(coalesce(case t11.opred between 3000 and 3999 when true then t11.brsat else 0 end, 0)) as s3000,   "
					+ "sum(coalesce(case t11.opred between 3000 and 3999 when true then t11.brutizn else 0 end, 0)) as i3000,   "
					+ "sum(coalesce(case t11.opred between 3100 and 3199 when true then t11.brsat else 0 end, 0)) as s3100,   "
					+ "sum(coalesce(case t11.opred between 3100 and 3199 when true then t11.brutizn else 0 end, 0)) as i3100,   "
					+ "sum(coalesce(case t11.opred between 3200 and 3299 when true then t11.brsat else 0 end, 0)) as s3200,   "
					+ "sum(coalesce(case t11.opred between 3200 and 3299 when true then t11.brutizn else 0 end, 0)) as i3200,   "
					+ "sum(coalesce(case t11.opred between 3300 and 3399 when true then t11.brsat else 0 end, 0)) as s3300,   "
					+ "sum(coalesce(case t11.opred between 3300 and 3399 when true then t11.brutizn else 0 end, 0)) as i3300,   "
					+ "sum(coalesce(case t11.opred between 3400 and 3499 when true then t11.brsat else 0 end, 0)) as s3400,   "
					+ "sum(coalesce(case t11.opred between 3400 and 3499 when true then t11.brutizn else 0 end, 0)) as i3400,   "
					+ "sum(coalesce(case t11.opred between 3500 and 3599 when true then t11.brsat else 0 end, 0)) as s3500,   "
					+ "sum(coalesce(case t11.opred between 3500 and 3599 when true then t11.brutizn else 0 end, 0)) as i3500,   "
					+ "sum(coalesce(case t11.opred between 3600 and 3699 when true then t11.brsat else 0 end, 0)) as s3600,   "
					+ "sum(coalesce(case t11.opred between 3600 and 3699 when true then t11.brutizn else 0 end, 0)) as i3600,   "
					+ "sum(coalesce(case t11.opred between 3700 and 3799 when true then t11.brsat else 0 end, 0)) as s3700,   "
					+ "sum(coalesce(case t11.opred between 3700 and 3799 when true then t11.brutizn else 0 end, 0)) as i3700,   "
					+ "sum(coalesce(case t11.opred between 4000 and 4999 when true then t11.brsat else 0 end, 0)) as s4000,   "
					+ "sum(coalesce(case t11.opred between 4000 and 4999 when true then t11.brutizn else 0 end, 0)) as i4000,   "
					+ "sum(coalesce(case t11.opred between 2000 and 4999 when true then t11.brsat else 0 end, 0)) as s5000,   "
					+ "sum(coalesce(case t11.opred between 2000 and 4999 when true then t11.brutizn else 0 end, 0)) as i5000,   "
					+ "sum(coalesce(case t11.opred between 6000 and 6999 when true then t11.brsat else 0 end, 0)) as s6000,   "
					+ "sum(coalesce(case t11.opred between 6000 and 6999 when true then t11.brutizn else 0 end, 0)) as i6000,   "
					+ "sum(coalesce(case t11.opred between 2000 and 6999 when true then t11.brsat else 0 end, 0)) as s7000,   "
					+ "sum(coalesce(case t11.opred between 2000 and 6999 when true then t11.brutizn else 0 end, 0)) as i7000,   "
					+ "sum(coalesce(case t11.opred between 8000 and 8999 when true then t11.brutizn else 0 end, 0)) as i8000,   "
					+ "sum(coalesce(case t11.opred between 8100 and 8199 when true then t11.brutizn else 0 end, 0)) as i8100,   "
					+ "sum(coalesce(case t11.opred between 8200 and 8299 when true then t11.brutizn else 0 end, 0)) as i8200,   "
					+ "sum(coalesce(case t11.opred between 9000 and 9998 when true then t11.brutizn else 0 end, 0)) as i9000,   "
					+ "sum(coalesce(case t11.opred when 11000 then t11.brutizn else 0 end, 0)) as i11000 "
					+ "from (   "
					+ "select       "
					+ "t1.brobrad,       "
					+ "t1.sifrad,       "
					+ "t1.opred,       "
					+ "sum(coalesce(case t1.dalisati when 1 then t1.brsat else 0 end, 0)) as brsat,       "
					+ "sum(coalesce(t1.brutizn,0)) as brutizn   "
					+ "from tradsat t1   "
					+ "where       "
					+ "t1.poduzece = "
					+ "?"
					+ "   and t1.brobrad between "
					+ i_odbrobrad
					+ " and "
					+ i_dobrobrad
					+ "   and t1.sifrad between "
					+ i_odsifrad
					+ " and "
					+ i_dosifrad
					+ "   group by 1,2,3 "
					+ " union all"
					+ "   select"
					+ "       t2.brobrad,"
					+ "       t2.sifrad,"
					+ "       case t4.ide when 1 then 8100"
					+ "                   when 7 then 8200"
					+ "                          else 0"
					+ "       end as opred,"
					+ "       0 as brsat,"
					+ "       sum(coalesce(case when t4.izna=1"
					+ "                         then t3.iznosdop"
					+ "                         else 0"
					+ "                    end, 0)) as brutizn"
					+ "   from tradsat t2 left join tobrplac t3 on"
					+ "               t3.poduzece = t2.poduzece"
					+ "           and  t3.brobrad  = t2.brobrad"
					+ "           and  t3.sifrad   = t2.sifrad"
					+ "           and  t3.sifvrsat = t2.sifvrsat"
					+ "      left join tdoprino t4 on"
					+ "                t4.poduzece = t2.poduzece"
					+ "           and  t4.sifdop   = t3.sifdop"
					+ "   where"
					+ "       t2.poduzece = "
					+ "?"
					+ "   and t2.brobrad between "
					+ i_odbrobrad
					+ " and "
					+ i_dobrobrad
					+ "   and t2.sifrad between "
					+ i_odsifrad
					+ " and "
					+ i_dosifrad
					+ "   group by 1,2,3,4 "
					+ " union all"
					+ "   select"
					+ "       t5.brobrad,"
					+ "       t5.sifrad,"
					+ "       9000 as opred,"
					+ "       0 as brsat,"
					+ "       sum(coalesce(t5.poreizno,0) +"
					+ "           coalesce(t5.pririzno,0) +"
					+ "           coalesce(t5.sporeizno,0)"
					+ "       ) as brutizn"
					+ "   from tneto t5"
					+ "   where"
					+ "       t5.poduzece = "
					+ "?"
					+ "   and t5.brobrad between "
					+ i_odbrobrad
					+ " and "
					+ i_dobrobrad
					+ "   and t5.sifrad between "
					+ i_odsifrad
					+ " and "
					+ i_dosifrad
					+ "   group by 1,2,3,4 "
					+ " union all"
					+ "   select"
					+ "       t6.brobrad,"
					+ "       t6.sifrad,"
					+ "       11000 as opred,"
					+ "       0 as brsat,"
					+ "       sum(coalesce(t6.iznos,0)) as brutizn"
					+ "   from tobusta t6"
					+ "   where"
					+ "       t6.poduzece = "
					+ "?"
					+ "   and t6.brobrad between "
					+ i_odbrobrad
					+ " and "
					+ i_dobrobrad
					+ "   and t6.sifrad between "
					+ i_odsifrad
					+ " and "
					+ i_dosifrad
					+ "   group by 1,2,3,4 "
					+ ") t11 left join tparmobr t10 on"
					+ "     t10.poduzece = "
					+ "?"
					+ " and "
					+ "     t10.brobrad  = t11.brobrad"
					+ "  left join tradniko t12 on"
					+ "     t12.poduzece = t10.poduzece and"
					+ "     t12.sifrad   = t11.sifrad"
					+ "  left join tpoduzec_od t13 on"
					+ "     t13.poduzece = t10.poduzece"
					+ "  left join tpartner t14 on"
					+ "     t14.poduzece = t10.poduzece and"
					+ "     t14.sifpart  = t13.sifpart"
					+ "  left join tmjesto t15 on"
					+ "     t15.sifmje   = t14.sifmje"
					+ "  left join tpartner t16 on"
					+ "     t16.poduzece = t10.poduzece and"
					+ "     t16.sifpart  = t12.sifpart"
					+ "  left join torgjed  t17 on"
					+ "     t17.poduzece  = t10.poduzece and"
					+ "     t17.siforgj   = t12.mjezad   and"
					+ "     t17.nivoorg   = 50 "
					+ "group by 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20 "
					+ "order by " + "   t10.godobr," + "   t10.mjeobr,"
					+ "   t11.sifrad";

			// Connect to the database
			try {
				// A failed connection is only printed here, so con keeps its previous value; if it
				// is still null, the prepareStatement call below fails and the outer handler only
				// prints it.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// now open up the result set
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The query has exactly five placeholders, one for the company in each of the four
			// union branches and one in the join to tparmobr, and all are bound to the same value;
			// adding or removing a branch means changing this list to match.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_poduzece);
			stmt.setString(4, w_poduzece);
			stmt.setString(5, w_poduzece);

			ResultSet rs = stmt.executeQuery();
			// Checks for at least one row so an empty result raises the "no data" error instead of
			// sending nothing; the scroll-insensitive statement type is what lets the cursor be
			// moved back afterwards.
			if (!rs.next()) {
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}
			else {
				// Rewinds so the loop below also processes the first row, which the emptiness
				// check above already consumed; without this the first employee would be skipped.
				rs.beforeFirst();
			}

			while (rs.next()) {
				PisiOP(rs);
			}
			// Close up jdbc objects
			rs.close();
			stmt.close();
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Builds the four-column table layout; the widths are relative parts of 100, e.g. the second
	 * column gets 62% of the full page width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable;

		datatable = new Table(4);

		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 10, 62, 12, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Missing cells are filled automatically so rows shorter than four cells still keep the
		// grid.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	
	//formatiranje sata
	private String FormatirajSat(double sat) {
		// Hours are printed with no decimals, e.g. 167.6 becomes "168".
		DecimalFormat fsat = new DecimalFormat("####0");

		// Values whose magnitude is under 0.01 print as blank, so zero hours leave an empty cell
		// rather than "0".
		if (Math.abs(sat) < 0.01) {
			return "";
		} else {
			return fsat.format(sat);
		}
	}

	// formatiranje iznosa u novcu
	private String FormatirajIznos(double iznos) {
		// Amounts use grouping and two decimals, e.g. 1234567.5 becomes "1,234,567.50" under the
		// default locale's symbols.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		// Amounts whose magnitude is under 0.01 print as blank instead of "0.00"; negative amounts
		// keep their sign.
		if (Math.abs(iznos) < 0.01) {
			return "";
		} else {
			return fiznos.format(iznos);
		}

	}

}
