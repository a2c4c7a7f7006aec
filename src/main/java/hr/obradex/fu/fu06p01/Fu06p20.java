/*
 * Swing form that changes the processing date and DVO day count of one TRACUN row, picked by
 * company, oj, year and processing number. The constructor reads settings through IniXml, opens
 * one JDBC connection kept in con for the frame's lifetime, and builds the fields and buttons.
 * Pressing OK runs ctrl_unos, then Autorizacija, writes a log entry through Fun.progLog, and
 * finally calls azuriraj_datume, whose updated-row count is shown in poruka. DVO is stored as the
 * number of days from the new processing date to the new DVO date, as computed by countDiffDay.
 * Closing the window closes the connection.
 */
package hr.obradex.fu.fu06p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fu06p20 extends MyJFrame implements ActionListener {

    /**
     * Integer format with grouping off, so the processing number field shows plain digits such as
     * 1234 rather than 1,234, which the digit check in azuriraj_datume accepts.
     */
    private    NumberFormat       cijeli_brojevi;

               String             w_prghelp       =  "Fu06p20";

               String             helpDirectory   = "";
               String             databaseDirectory = "";
               String             sNameOfPdf      = "";
               String             acrobatpath     = "";
               String             pdfDirectory    = "";
               String             dbDriver        = "";
               String             dbUrl           = "";
               String             dbUser          = "";
               String             dbPassword      = "";
               /**
                * Single connection opened in the constructor and shared by the log call and both
                * statements in azuriraj_datume; only the window-closing handler closes it.
                */
               Connection         con;
               String             dateFormat = "";

               /**
                * Context values taken from the first six command-line arguments; p_poduzece,
                * p_trgovina and p_godina select the TRACUN row, and all six go to authorization
                * and the log entry.
                */
               String             p_poduzece      =  "0",
                                  p_nivo          =  "0",
                                  p_skladiste     =  "0",
                                  p_trgovina      =  "0",
                                  p_godina        =  "0",
                                  p_status        =  "0",
                                  p_operater      =  "";
               int                p_sifpart       =  0;

               /**
                * Status line used both for validation messages and for the final row count.
                */
               JLabel             poruka;
               JComboBox          dugCombo;
               String             werrmsg         =  "";

               JFormattedTextField   w_broobr;
               JDateChooser          w_novi_datum_obrade;
               JDateChooser          w_novi_datum_dvo_a;
               JFormattedTextField   w_safeword;

               JButton            wok;

               Fu06p20             f1;

    public Fu06p20 (String[] args) {

        super.setTitle("Promijena datuma obrade i DVO-a");
        f1 = this;
        setSize(500,450);
        Fun.center(this);

        // args must hold at least six entries, taken in this order; a shorter array throws
        // ArrayIndexOutOfBoundsException before the frame is built.
        p_poduzece = args[0];
        p_nivo =     args[1];
        p_skladiste =args[2];
        p_trgovina = args[3];
        p_godina =   args[4];
        p_status =   args[5];

        try{
			IniXml.IniXml();
		} catch (Exception ep){
			ep.printStackTrace();
		}
        // Missing keys yield "N/A", except dateFormat, which falls back to dd/MM/yyyy.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Loads the configured JDBC driver class, then connects; on any failure the error is
        // printed and con is left unset.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        DecimalFormat fiznos = new DecimalFormat("#####0.00");
        fiznos.setGroupingUsed(true);

        w_broobr     = new JFormattedTextField(cijeli_brojevi);
        // Both date choosers display in the configured dateFormat and start at today's date.
        w_novi_datum_obrade     = new JDateChooser(dateFormat, "####/##/##", '_');
        w_novi_datum_dvo_a     = new JDateChooser(dateFormat, "####/##/##", '_');
        w_safeword     = new JFormattedTextField();

        // A starting value of 0 is rejected by ctrl_unos, so the user must type a real processing
        // number.
        w_broobr.setValue(new Integer(0));
        w_novi_datum_obrade.setDate(new Date());
        w_novi_datum_dvo_a.setDate(new Date());
        w_safeword.setValue(new String(""));

        JLabel l_broobr = new JLabel("Broj obrade");
        JLabel l_novi_datum_obrade = new JLabel("Novi datum obrade");
        JLabel l_novi_datum_dvo_a = new JLabel("Novi datum DVO-a");
        JLabel l_safeword = new JLabel("Upiši riječ za potvrdu");

        l_broobr.setLabelFor(w_broobr);
        l_novi_datum_obrade.setLabelFor(w_novi_datum_obrade);
        l_novi_datum_dvo_a.setLabelFor(w_novi_datum_dvo_a);
        l_safeword.setLabelFor(w_safeword);

        w_broobr.setToolTipText("Broj obrade");
        w_novi_datum_obrade.setToolTipText("Novi datum obrade");
        w_novi_datum_dvo_a.setToolTipText("Novi datum DVO-a");
        w_safeword.setToolTipText("Upiši riječ za potvrdu");

        w_broobr.setColumns(3);
        w_safeword.setColumns(20);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();

        wok      = new JButton("OK");
        JButton whelp    = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        // OK flow is validation, authorization, log, update, then report; brojac stays 0 when
        // authorization fails, so the message then reports 0 rows.
        wok     .addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                    poruka.setText(" ");
                    if(ctrl_unos()) {
                        // par has 15 slots, but only indexes 0 to 9 are filled: 6 holds the
                        // program name, 7 and 8 the new dates as dd-MM-yyyy, and 9 the processing
                        // number.
                        String par[] = {"","","","","","","","","","","","","","",""};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Fu06p20";
                        par[7] = Fun.FormatDate(w_novi_datum_obrade.getDate(), "dd-MM-yyyy");
                        par[8] = Fun.FormatDate(w_novi_datum_dvo_a.getDate(), "dd-MM-yyyy");
                        par[9] = w_broobr.getText().trim();
                        int brojac = 0;
                        if (Autorizacija.Autorizacija(par)) {
                            // The log entry is written before the update, and an SQLException from
                            // it is ignored, so the update still runs.
                            try {
                 			   Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,
                			              	p_operater,
                                            "FU06P20: Mijenjanje datuma obrade ",
                                            (System.getProperty("user.name"))+"@"+Fun.getIP() +
                          				    "  je mijenjao/la datume obrade i/ili DVO-a: - novi datum obrade "+
                                            Fun.FormatDate(w_novi_datum_obrade.getDate(), "dd-MM-yyyy") +
                                            " novi datum DVO-a "+Fun.FormatDate(w_novi_datum_dvo_a.getDate(), "dd-MM-yyyy") +
                                            " za obradu " + w_broobr.getText().trim()
                							 );
        		               } catch (SQLException e1) {
        		 			   }

                            brojac = azuriraj_datume();
                            }
                        else Fun.ErrDialog(f1, "Niste autorizirani ");
                        poruka.setText(Fun.Convert("Podaci promijenjeni ("+brojac+")"));
                    }
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Opens helpDirectory/Fu06p20.pdf through Fun.run; failures are only printed.
                String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
                 try{ Fun.run(ppp);} catch (Exception e){e.printStackTrace(); }
            }
        });

        f1.addWindowListener (new WindowAdapter () {
            public void windowClosing (WindowEvent e) {
                // Releases the shared connection when the user closes the window.
                try {con.close();
                } catch (Exception sqle) {
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                            }
            }
        });

        JPanel por   = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));

        // Each name before a dot must match a key passed to textControlsPane.add below. Both date
        // choosers anchor to l_novi_datum_dvo_a.right, so they line up in one column, each 90
        // pixels wide.
        String constraints[] = {
                                "l_broobr.top=form.top+50",
                                "l_broobr.left=form.left+80",
                                "w_broobr.left=l_broobr.right+15",
                                "w_broobr.vcenter=l_broobr.vcenter",

							    "l_novi_datum_obrade.top=l_broobr.bottom+30",
							    "l_novi_datum_obrade.left=l_broobr.left",
							    "w_novi_datum_obrade.left=l_novi_datum_dvo_a.right+20",
							    "w_novi_datum_obrade.right=w_novi_datum_obrade.left+90",
							    "w_novi_datum_obrade.vcenter=l_novi_datum_obrade.vcenter",

							    "l_novi_datum_dvo_a.top=l_novi_datum_obrade.bottom+30",
							    "l_novi_datum_dvo_a.left=l_broobr.left",
							    "w_novi_datum_dvo_a.left=l_novi_datum_dvo_a.right+20",
							    "w_novi_datum_dvo_a.right=w_novi_datum_dvo_a.left+90",
							    "w_novi_datum_dvo_a.vcenter=l_novi_datum_dvo_a.vcenter",


							    "l_safeword.top=l_novi_datum_dvo_a.bottom+30",
							    "l_safeword.left=l_broobr.left",
							    "w_safeword.left=l_safeword.right+20",
							    "w_safeword.vcenter=l_safeword.vcenter",

							    "por.bottom=wok.top-4",
							    "por.hcenter=form.hcenter",

							    "wok.bottom=form.bottom-8",
							    "wok.right=form.hcenter-20",

							    "whelp.bottom=wok.bottom",
							    "whelp.top=wok.top",
							    "whelp.left=wok.right+10",
        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));

        textControlsPane.add("l_broobr", l_broobr);
        textControlsPane.add("w_broobr", w_broobr);
        textControlsPane.add("l_novi_datum_obrade", l_novi_datum_obrade);
        textControlsPane.add("w_novi_datum_obrade", w_novi_datum_obrade);
        textControlsPane.add("l_novi_datum_dvo_a", l_novi_datum_dvo_a);
        textControlsPane.add("w_novi_datum_dvo_a", w_novi_datum_dvo_a);
        textControlsPane.add("l_safeword", l_safeword);
        textControlsPane.add("w_safeword", w_safeword);

        textControlsPane.add("por",por);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        this.setContentPane(textControlsPane);
    }



  		/**
  		 * Writes the new date, DVO count and timestamp to the matching TRACUN row and returns the
  		 * updated-row count. Any exception is printed, and the result stays 0 unless executeUpdate
  		 * had already returned.
  		 */
  		private  int azuriraj_datume() {
  				int wbroj = 0;
  				// only a plain integer is accepted as the processing number
  				if (!w_broobr.getText().trim().matches("-?\\d+")) {
  					return wbroj;
  				}
  				try {
  					// Each date is formatted as dd-MM-yyyy and split by position: characters 0-1
  					// give the day, 3-4 the month, and 6 onward the year. The month is reduced by
  					// one because GregorianCalendar months start at 0, so month text 03 becomes 2.
  					String wdate = Fun.FormatDate(w_novi_datum_obrade.getDate(), "dd-MM-yyyy");
  					int dd = Integer.parseInt(wdate.substring(0,2));
  					int mm = Integer.parseInt(wdate.substring(3,5)) - 1;
  					int yy = Integer.parseInt(wdate.substring(6));
  					GregorianCalendar gc1 = new GregorianCalendar(yy,mm,dd);
  					wdate = Fun.FormatDate(w_novi_datum_dvo_a.getDate(), "dd-MM-yyyy");
  					dd = Integer.parseInt(wdate.substring(0,2));
  					mm = Integer.parseInt(wdate.substring(3,5)) - 1;
  					yy = Integer.parseInt(wdate.substring(6));
  					GregorianCalendar gc2 = new GregorianCalendar(yy,mm,dd);
  					// DVO is the number of days from the processing date to the DVO date; a DVO
  					// date earlier than the processing date gives 0.
  					int wdvo = countDiffDay(gc1,gc2);
  					
                    String sqlstr1 = "SELECT time_stamp FROM TRACUN " +
                       " WHERE poduzece   = ?" + 
                       "   AND oj         = ?" +
                       "   AND godina     = ?" +
                       "   AND broobr     = ?";
  					java.sql.PreparedStatement stmt = con.prepareStatement(sqlstr1);
  					stmt.setString(1, p_poduzece);
  					stmt.setString(2, p_trgovina);
  					stmt.setString(3, p_godina);
  					stmt.setString(4, w_broobr.getText().trim());
                    ResultSet rs = stmt.executeQuery();
                    // A matching TRACUN row must exist for column 1 to be read below.
                    rs.next();
                    // Keeps the time of day from the stored time_stamp: substring(11) drops a
                    // leading 10-character date and the space after it. The new date is then
                    // prefixed in the yyyy-MM-dd form that Timestamp.valueOf requires.
                    String vrijeme = Fun.myGetString(rs,1).substring(11); 
                    String novitstmp = Fun.FormatDate(w_novi_datum_obrade.getDate(), "yyyy-MM-dd") + " " + vrijeme;
  					java.sql.Timestamp ts = java.sql.Timestamp.valueOf(novitstmp);
  					
                            // The date, DVO and timestamp are built into the SQL text, while the
                            // four key values are bound as parameters in the same order as in the
                            // SELECT.
                            String sqlstr = "UPDATE TRACUN " +
                                          "          SET DATUM      = '" + Fun.FormatDate(w_novi_datum_obrade.getDate(), "yyyy-MM-dd") + "'," +
                                          "       DVO        =  " +wdvo + "," +
                                          "       TIME_STAMP = '" + ts  + "'" +
                                          " WHERE poduzece   =  ?" +
       		                              "   AND oj         =  ?" +
        	                              "   AND godina     =  ?" +
        	                              "   AND broobr     =  ?";
      					java.sql.PreparedStatement st = con.prepareStatement(sqlstr);
      					st.setString(1, p_poduzece);
      					st.setString(2, p_trgovina);
      					st.setString(3, p_godina);
      					st.setString(4, w_broobr.getText().trim());
                        wbroj=st.executeUpdate();
                        st.close(); 


  				} catch (Exception e) {e.printStackTrace();}
  			return wbroj;

  		}

        /**
         * Counts whole days from c1 to c2 by moving c1 forward one day at a time, so c1 is changed
         * in place. From day 1 to day 3 the loop runs three times and stops on day 4, giving 3 - 1
         * = 2. Equal dates give 0, and c1 after c2 also gives 0.
         */
        public static int countDiffDay(Calendar c1, Calendar c2)
        {
            int returnInt = 0;
            while (!c1.after(c2)) { 
                c1.add(Calendar.DATE, 1);
                returnInt++;
            } 
            if (returnInt > 0) 
            { 
                returnInt = returnInt - 1;
             } 
            return (returnInt); 
        }


    /**
     * The buttons use their own anonymous listeners, so this frame-level handler does nothing.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Returns false and focuses the first failing field. The processing number fails when empty or
     * exactly 0; the confirmation field fails unless it equals the fixed required word exactly,
     * case included, with no trimming.
     */
    private boolean ctrl_unos() {

        if(w_broobr.getText().length() == 0 || w_broobr.getText().compareTo("0") == 0 ) {
            w_broobr.requestFocus();
            poruka.setText(Fun.Convert("Unos obavezan"));
            return false;
        }
        
        if(w_safeword.getText().length() == 0 || w_safeword.getText().compareTo("PROMIJENI") != 0 ) {
            w_safeword.requestFocus();
            poruka.setText(Fun.Convert("Pogrešna sigurnosna riječ"));
            return false;
        }

        poruka.setText("");
        return true;
    }

    /**
     * Builds the form from the command-line arguments and shows it; the constructor needs at least
     * six entries.
     */
    public static void main (String[] args) {
        JFrame frame = new Fu06p20(args);
        frame.setVisible(true);
    }


}
