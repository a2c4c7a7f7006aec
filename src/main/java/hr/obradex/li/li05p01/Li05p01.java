/*
 * Shows a small window titled for a trial tax calculation that proposes a date range and launches
 * Li05p01_1 with it. The constructor loads the XML options and opens a connection. It reads the
 * end date of the latest processing run for the company, year and unit, and sets the from-date to
 * the day after it, or to the first day of the year when no run exists, and the to-date to that
 * month's last day. It then closes the connection and builds the form. The print button packs the
 * context and the two date texts into an argument array, and the help button opens the program's
 * PDF. The static main builds one frame and calls main_1 on it, which builds and shows a second
 * frame.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Li05p01 extends hr.obradex.util.MyJFrame implements java.awt.event.ActionListener{

   public String w_prghelp = "Li05p01";
   public String helpDirectory = "";   
   public String databaseDirectory = "";
   public String sNameOfPdf = "";
   public String acrobatpath = "";
   public  String pdfDirectory = "";

   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   public String dateFormat = "dd/MM/yyyy";

   public java.sql.Connection con = null;
   /**
    * stmt and rs serve only the constructor's single query and are closed in its finally together
    * with con.
    */
   java.sql.Statement stmt = null;
	java.sql.ResultSet rs = null;

   public String naziv_liste = "";
   public javax.swing.JFrame frame;

   public String p_poduzece = "0";
   public String p_nivo = "0";
   public String p_skladiste = "0";
   public String p_trgovina = "0";
   public String p_godina = "0";
   public String p_status = "0";
   public String p_operater = "";

   public String w_filter = "";

   protected javax.swing.JLabel poruka;//message.
   public String werrmsg = " ";

   public javax.swing.JFormattedTextField w_sifpart;
   public javax.swing.JFormattedTextField w_sifsklaod;
   public javax.swing.JFormattedTextField w_sifsklado;
   public javax.swing.JFormattedTextField w_datumod;
   public javax.swing.JFormattedTextField w_datumdo;

	public hr.obradex.util.Tpartner_Combo Csifpart;

   public javax.swing.JComponent  p_artikal;

   /**
    * Expects at least seven arguments, copied in order into p_poduzece through p_operater.
    */
   public Li05p01(String[] args) {

      //TitleFrame.
      super.setTitle("Probni obračun poreza");
      p_poduzece = args[0]; p_nivo = args[1]; p_skladiste = args[2];
      p_trgovina = args[3]; p_godina = args[4]; p_status = args[5]; p_operater = args[6];
      Calendar calendar = null;
      String ddd="",dday="",dmonth="",dyear="";

      // These fields are built before the options are read, so they parse and display with the
      // field default dd/MM/yyyy whatever dateFormat the options later supply.
      w_datumod = new javax.swing.JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo = new javax.swing.JFormattedTextField(new SimpleDateFormat(dateFormat));

      try {	     	
           hr.obradex.util.IniXml.IniXml();
      } catch(Exception ep) {
           ep.printStackTrace();
      }

      helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
      dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
      dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
      dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
      dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// naziv_liste is still empty here, so sNameOfPdf is just pdfDirectory followed by ".pdf".
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		try {
		     String databaseDriverName = dbDriver;
		     Class.forName(databaseDriverName).newInstance();
		     con = java.sql.DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		     // If this fails, stmt stays null, so the query below throws and its catch falls back
		     // to today's date.
		     stmt = con.createStatement();
		}
		catch(Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println( sqle.getMessage());
		}

	  	// Descending order on broobr puts the latest run first, and only that first row is read.
	  	// The context values are concatenated directly into the text.
	  	String strsql = "select datumdo     ,        "+
						" broobr          "+
						"from tobrada_li     "+
						"where poduzece  = "+p_poduzece+" and "+
						"       godina    = "+p_godina+" and "+
						"       oj        = "+p_trgovina+" "+
						"order by broobr desc "		;

		try {
			rs = stmt.executeQuery(strsql);
			if (rs.next() == true) {
				ddd = rs.getString("datumdo");
				// datumdo is taken as year-month-day text: characters 0-3 give the year, 5-6 the
				// month and 8 onward the day. A stored end on the 31st of month 03 gives day 31
				// and month 3 (minus one, since Calendar months start at zero), and adding one day
				// rolls over to the 1st of month 4.
				dday = ddd.substring(8); dmonth = ddd.substring(5,7); dyear = ddd.substring(0,4);
				calendar = Calendar.getInstance();
				calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
				calendar.add(Calendar.DATE, 1);
			} else {
				// With no earlier run, the year followed by "/01/01" is cut at the same offsets.
				// For a four-digit year this gives day 1 of month 1 of that year, with no day
				// added.
				ddd = p_godina+"/01/01";
				dday = ddd.substring(8); dmonth = ddd.substring(5,7); dyear = ddd.substring(0,4);
				calendar = Calendar.getInstance();
				calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			calendar = Calendar.getInstance();
		} finally {
			// The constructor's own connection is closed here once the start date is known, so the
			// form itself works without a database connection.
			try {
				if (rs != null) rs.close();
				if (stmt != null) stmt.close();
				if (con != null) con.close();
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
		} 

      // calendar is today if the connection or query failed.
      w_datumod.setValue(new Date(calendar.getTimeInMillis()));
      // The from-date is fixed by the query above; only the to-date can be edited.
      w_datumod.setEditable(false); 
		// Built from the from-date's year and month and that month's actual maximum day, at
		// midnight. A from-date in month 4 gives a to-date on the 30th; one in month 2 of a leap
		// year gives the 29th.
		Calendar calendardo = new java.util.GregorianCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		w_datumdo.setValue(new Date(calendardo.getTimeInMillis()));
   
      //1. Labels
      JLabel w_datumodLabel = new JLabel(hr.obradex.util.Fun.Convert("Od datuma"));
      JLabel w_datumdoLabel = new JLabel(hr.obradex.util.Fun.Convert("Do datuma"));

      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);

      w_datumod.setToolTipText(hr.obradex.util.Fun.Convert("od datuma"));
      w_datumdo.setToolTipText(hr.obradex.util.Fun.Convert("do datuma"));
      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);
      
      // messages label.
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder( 0,0,0,0));

      // text controls panel.
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      // Row gridy 3 holds label, field, label, field in columns 0 to 3, and the message sits at
      // gridy 13. GridBagLayout gives empty rows no height, so the rows between them take no
      // space.
      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumodLabel, c);
      textControlsPane.add(w_datumodLabel);
      
      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumod,c);
      textControlsPane.add(w_datumod);

      c.gridx = 2;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdoLabel, c);
      textControlsPane.add(w_datumdoLabel);
      
      c.gridx = 3;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdo,c);
      textControlsPane.add(w_datumdo);
      
      // message.
      c.gridwidth = GridBagConstraints.REMAINDER; 
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 13;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      // border for left panel.
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                     BorderFactory.createTitledBorder(""),
                                     BorderFactory.createEmptyBorder(5,5,5,5)));
                                     
      // main panel.
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

      // add panels to main panel hierarchy.
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

      // panel for bar bottom.
      JPanel buttonPane = new JPanel();

      // buttons panel.
      JButton whelp = new JButton(hr.obradex.util.Fun.Convert("Pomoć"));
      JButton wstampa1 = new JButton(hr.obradex.util.Fun.Convert("Štampa"));
      whelp.setMnemonic(KeyEvent.VK_H); 
      wstampa1.setMnemonic(KeyEvent.VK_P); 

      wstampa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // Twenty slots are allocated but only indexes 0 to 8 are filled; the rest stay
               // empty strings.
               String[] par = { "","","","","","","", "", "", 
						"", "", "", "", "", "", "", "", "", "", ""};
     
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
                    par[6] = "Li05p01_1";
               try {
                    // The "Li05p01_1" placed at index 6 is overwritten with the operator before
                    // the call. The callee therefore receives the operator there and the date
                    // texts at 7 and 8, in the pattern the fields were built with.
                    par[6] = p_operater;
                    par[7] = w_datumod.getText();
                    par[8] = w_datumdo.getText();
                    // Creates a new instance on every click. If it throws, the error is printed
                    // and the message label is left unchanged.
                    Li05p01_1 myprg = new Li05p01_1();
                    myprg.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
               } catch(Exception ep) {
                    ep.printStackTrace();
               }
            }
         });

      whelp.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent event1) {
                // Passes the path helpDirectory + "/Li05p01.pdf" as the only element of the array
                // given to Fun.run.
                String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"  };
                try {
                   hr.obradex.util.Fun.run(ppp);
                } catch(Exception e) {
                e.printStackTrace();
                }
             }
      });

      // add buttons to bottom bar panel.
      buttonPane.add(wstampa1);
      buttonPane.add(whelp);
      // Buttons appear left to right in the order they were added: print, then help.
      BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
      buttonPane.setLayout(leftBox1);

      // create frame content.
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(buttonPane);
      setContentPane(contentPane);

   };

       
   /**
    * The buttons carry their own anonymous listeners; this method ignores every event.
    */
   public void actionPerformed(java.awt.event.ActionEvent e){;}

	/**
	 * Opens a second connection for this instance and closes it when the window closes. The
	 * connection opened by the constructed frame is closed by its constructor.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0]; p_nivo = args[1]; p_skladiste = args[2];
		p_trgovina = args[3]; p_godina = args[4]; p_status = args[5]; p_operater = args[6];

		try {	     	
		     hr.obradex.util.IniXml.IniXml();
		} catch(Exception ep) {
		     ep.printStackTrace();
		}
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		try {
		     String databaseDriverName = dbDriver;
		     Class.forName(databaseDriverName).newInstance();
		     // con is a field of the instance main_1 runs on, so the listener below closes this
		     // instance's connection rather than anything held by the new frame.
		     con = java.sql.DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		   }catch(Exception sqle) {
		     sqle.printStackTrace();
		     System.out.println( sqle.getMessage());
		   }
		
		//Create the frame.
		frame = new Li05p01(args);
		frame.addWindowListener(new WindowAdapter() {
		     public void windowClosing(WindowEvent e) {
		         try {
		           con.close();
		         }catch(Exception sqle) {
		           sqle.printStackTrace();
		           System.out.println( sqle.getMessage());
		         }
		     }
		});

		//Size the frame.
		frame.setSize(500, 200);

		//Center the frame.
		hr.obradex.util.Fun.center(frame);

		//Show it.
		frame.setVisible(true);
	}

   //Main program.
   public static void main(String[] args) {
		// m is built as a complete frame, including its database query, but is never shown. Only
		// the frame created inside main_1 becomes visible.
		Li05p01 m = new Li05p01(args);
		m.main_1(args);
   }

}
