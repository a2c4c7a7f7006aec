/*
 * Builds a Swing window that loads settings through IniXml, opens a JDBC connection and, on
 * "Obradi", fills in the partner code on tfinau rows that have none by matching each row's
 * partziro against tpartner IBANs. The constructor sets fixed parameters, connects, prefills a
 * date range for the year in p_godina and lays out the panels. obradi walks the unmatched tfinau
 * rows, asks citaj_partnera for a partner code for each, and updates the row only when that code
 * is positive. main creates one instance and calls main_1 on it, which reloads the settings,
 * connects again and shows a second instance as the visible frame.
 */
package hr.obradex.mpvp.istravetura.iv90p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Its own actionPerformed is empty; each button gets its own anonymous listener instead.
 */
public class Li90p02 extends MyJFrame implements ActionListener {
            /**
             * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp +
             * ".pdf".
             */
            public  String w_prghelp     = "Li09p01";
            public  String helpDirectory     = "";
            public  String databaseDirectory = "";
            public  String sNameOfPdf        = "";
            public  String acrobatpath       = "";
            public  String pdfDirectory      = "";
            public  String dbDriver          = "";
            public  String dbUrl             = "";
            public  String dbUser            = "";
            public  String dbPassword        = "";
            /**
             * Shared by obradi and citaj_partnera; it stays null if the driver load or connect
             * fails, and obradi then returns false through its catch.
             */
            public  Connection con;
	   public   String naziv_liste       = "";
        public JFrame frame;

        /**
         * Parameters kept as strings; the constructor replaces these defaults, and p_godina must
         * parse as an int or the constructor throws at the date setup.
         */
        public String p_poduzece  = "0";
        public String p_nivo      = "0";
        public String p_skladiste = "0";
        public String p_trgovina  = "0";
        public String p_godina    = "0";
        public String p_status    = "0";
        public String p_operater  = "";
 	    protected JLabel poruka;
 
  	    private JFormattedTextField w_datumod;    
  	    private JFormattedTextField w_datumdo;
  	    private JCheckBox b_godina;
 
 	 public Li90p02(String[] args) {
         super.setTitle("");

        p_poduzece  = "1"; 
        p_nivo      = "0";
        p_skladiste = "1500";
        p_trgovina  = "500";
        p_godina    = "2023";
        p_status    = "0";
        p_operater  = "500";
              
        
            // A failure here is only printed; the option reads below still run, each with "N/A" as
            // the fallback argument.
            try {
                IniXml.IniXml();
            } catch (Exception ep) {
                ep.printStackTrace();
            }

            helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl = IniXml.opcije.get("dbUrl", "N/A");
            dbUser = IniXml.opcije.get("dbUser", "N/A");
            dbPassword = IniXml.opcije.get("dbPassword", "N/A");
            // naziv_liste is still empty at this point, so this yields pdfDirectory + ".pdf".
            sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	  try
	     {
			String databaseDriverName = dbDriver;
			// The driver class name comes from the dbDriver option; any failure is printed and the
			// window is still built with con unset.
			Class.forName (databaseDriverName).newInstance ();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
    			
	     }
	     catch (Exception sqle)
	     {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
	     }   

            w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
            w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
            b_godina = new JCheckBox();
            b_godina.setSelected(true);
  
            
            GregorianCalendar danas = new GregorianCalendar();
            GregorianCalendar ddo = new GregorianCalendar();
            // If the current year equals p_godina the end date is today, otherwise 31 December of
            // that year; e.g. p_godina "2023" in a later year gives 31.12.2023.
            if (danas.get(GregorianCalendar.YEAR) ==  Integer.parseInt(p_godina)) {
               w_datumdo.setValue(new Date());
            
            }
            else {
               // GregorianCalendar defers field resolution until getTimeInMillis, so these three
               // sets apply together regardless of order; the current time of day is kept.
               ddo.set(ddo.DAY_OF_MONTH, 31);
               ddo.set(ddo.MONTH, 11);
               ddo.set(ddo.YEAR, Integer.parseInt(p_godina));
               Date doset = new Date();
               doset.setTime(ddo.getTimeInMillis());
               w_datumdo.setValue(doset);
                       
            
            
            }
           
            // Start date is 1 January of p_godina, again keeping the current time of day.
            GregorianCalendar dod = new GregorianCalendar();
            dod.set(dod.DAY_OF_MONTH, 1);
            dod.set(dod.MONTH, 0);
            dod.set(dod.YEAR, Integer.parseInt(p_godina));

            Date odset = new Date();
            odset.setTime(dod.getTimeInMillis());
            w_datumod.setValue(odset);
    

		
            JLabel w_datumodLabel   = new JLabel(Fun.Convert("Update tfinau sa širom partnera tamo di partnera nema preko žiroracuna"));
            JLabel w_datumdoLabel   = new JLabel(Fun.Convert("Do datuma"));
            w_datumodLabel.setLabelFor(w_datumod);
            w_datumdoLabel.setLabelFor(w_datumdo);
            w_datumod.setToolTipText(Fun.Convert("od datuma"));
            w_datumdo.setToolTipText(Fun.Convert("do datuma"));
            w_datumod.setColumns(6);
            w_datumdo.setColumns(6);
            
            // The space-padded text gives the label an initial width; it later shows the
            // processing result in red.
            poruka = new JLabel("                                       ");
            poruka.setHorizontalAlignment(JLabel.CENTER);
            poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Panel sa control objektima
           JPanel textControlsPane = new JPanel();
           GridBagLayout gridbag = new GridBagLayout();
           GridBagConstraints c = new GridBagConstraints();
           // One constraints object is reused for every add, so values such as insets and anchor
           // carry over until changed.
           c.insets.left = 5;
            textControlsPane.setLayout(gridbag);
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;   // reset to default 
            c.weightx = 0.0;                    // reset to default               
            c.weighty = 0.0;                    // reset to default               
  
            c.gridx = 0;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumodLabel, c); textControlsPane.add(w_datumodLabel);
                  
            // poruka spans the rest of its row; the empty rows between gridy 3 and 13 take no
            // height in GridBagLayout.
            c.anchor = GridBagConstraints.CENTER;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.gridx = 0;
            c.gridy = 13;
            gridbag.setConstraints(poruka, c);
            textControlsPane.add(poruka);
  
            textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));
// konačni prozor
            JPanel leftPane = new JPanel();
            BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
            leftPane.setLayout(leftBox);
            leftPane.add(textControlsPane);

// Panel sa tipkama
            JPanel p = new JPanel();
            JButton wcancel  = new JButton(Fun.Convert("Clear"));
            JButton whelp    = new JButton(Fun.Convert("Pomoć"));
            JButton wstampa1  = new JButton(Fun.Convert("Obradi"));
            whelp.setMnemonic(KeyEvent.VK_H);           
            wstampa1.setMnemonic(KeyEvent.VK_P);        
            wstampa1.addActionListener(new java.awt.event.ActionListener() { 
                    public void actionPerformed(ActionEvent e) {
                        // Twenty slots, of which only 0 to 9 are filled below; par[6] is first set
                        // to a fixed name and then replaced by p_operater.
                        String[] par = {"","","","","","","","","","","","","","","","","","","",""};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Li09p01_1";

                        try {
                            par[6] = p_operater;
                            par[7] = w_datumod.getText();
                            par[8] = w_datumdo.getText();
                            
                            // "1" when the checkbox is ticked, which is its initial state.
                            if (b_godina.isSelected())   par[9] = "1";
                            else                         par[9] = "0";

                            // obradi runs synchronously inside the listener, so the message
                            // changes only after every row has been processed.
                            boolean ok = obradi();
                            
                            poruka.setForeground(Color.red);
                            // A blank text on success, the error text when obradi returned false.
                            poruka.setText(Fun.Convert(ok ? " " : "Greška u obradi"));
                        }   
                         catch(Exception ep) {
                             ep.printStackTrace();
                         }
                    }  
            });
             
            wcancel.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(ActionEvent e) {
             }
             });
            
            whelp.addActionListener(new java.awt.event.ActionListener()
            {
               public void actionPerformed(ActionEvent event) {
                  String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                  try { Fun.run(ppp);
                     }
                   catch (Exception e) {
                       e.printStackTrace();
                   }
               }
            });
            p.add(wstampa1);
            p.add(whelp);
            // The layout is set after the buttons are added; BoxLayout reads the children at
            // layout time, so their order is kept.
            BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
            p.setLayout(leftBox1);
            
// prozor  ---
            JPanel contentPane = new JPanel();
            BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
            contentPane.setLayout(box);
            contentPane.add(leftPane);
            contentPane.add(p);

            // The content pane stacks the form panel above the button row.
            setContentPane(contentPane);
 	 }
	 
         public void actionPerformed(ActionEvent e) {}

         /**
          * Reads tfinau rows for company 1 and year 2023 with broizv other than 9999 and sifpart
          * 0, ordered by partziro. Returns true once every row has been handled and false on the
          * first exception; updates already run before that exception are not undone here.
          */
         public boolean obradi() {
              try {
                  String sql = "select  *  from tfinau t1 " 
                            + "where t1.poduzece = 1"
                            + " and t1.godina = 2023"
                            + " and broizv <> 9999"
                            + " and sifpart = 0" 
                            + " order by partziro ";
                      Fun.MyDebug(sql);
                 Statement stmt_read = con.createStatement();
                 ResultSet rs = stmt_read.executeQuery(sql);
                 int  i = 0;
                  while (rs.next()) {
                      // A result of 0 means no partner, several partners or a failed lookup, so
                      // the row is left as it is.
                      int result = citaj_partnera(Fun.myGetString(rs,"partziro").trim());
                      if (result > 0) {
                        // ćitaj partnera
                          Fun.MyDebug("-->"+Fun.myGetString(rs,"partziro").trim()+"--"+Fun.myGetString(rs,"nazivp")+"--"+result);
                          // A new statement is prepared for every matching row and closed after use;
                          // oj and broizv are spliced in as literals, which is why the statement
                          // text differs per row.
                          PreparedStatement stmt = con.prepareStatement(
                                 "update tfinau set            "
                               + "sifpart  = ?"
                               + "   where poduzece  = 1  and  godina    = 2023"
                               + "  and  trim(partziro) = ? "
                               + "  and  oj = "+Fun.myGetInt(rs,"oj")+" "
                               + "  and  broizv = "+Fun.myGetInt(rs,"broizv")+" "
                               + "  and  trim(brsloga) = ? "
                         );
                          // Parameter 1 is the new sifpart, and 2 and 3 are the trimmed partziro
                          // and brsloga, compared against the trimmed columns; e.g. a row with oj
                          // 3 and broizv 45 updates only rows where oj = 3 and broizv = 45.
                          stmt.setInt(1,result);
                          stmt.setString(2,Fun.myGetString(rs,"partziro").trim());
                          stmt.setString(3,Fun.myGetString(rs,"brsloga").trim());
                          stmt.executeUpdate();
                          stmt.close();
                      }
                  }
                   // These closes run only when the loop finishes without an exception.
                   rs.close();
                   stmt_read.close();
               return true;  
            } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
            }      
         }

        /**
         * Returns the partner code of the only tpartner, in the current company, whose trimmed
         * IBAN contains ziro, or 0 when ziro is blank, none or several are found, or the query fails.
         */
        private int citaj_partnera(String ziro) {
            // Stays 0 on any exception, so a failed lookup looks the same as no match.
            int result = 0;
           try {
              if (ziro.trim().equals("HR0000000000000000000")) Fun.MyDebug("aaaaaaaaaaa");
              // The trimmed account is checked for blankness before any statement is prepared.
              if (ziro.trim().length() == 0) return 0;
              String sql = " select   sifpart     "
                    + "   from tpartner  "
                    + "  where trim(iban) like ? "  
                    + "  and   poduzece = "+p_poduzece;
              PreparedStatement stmt_read = con.prepareStatement(sql);
              // The account is wrapped in wildcards, so any IBAN containing it matches; a blank
              // ziro is not looked up, and a result is used only when it is unique.
              stmt_read.setString(1, "%"+ziro+"%");
              ResultSet rs = stmt_read.executeQuery();
              // If several partners share a matching IBAN, no sifpart is returned.
              if (rs.next()) {
                  result = Fun.myGetInt(rs,"sifpart");
                  // A second row means the match is ambiguous; e.g. two partners whose IBANs
                  // contain the account give 0 rather than either code.
                  if (rs.next()) result = 0;
              }
              rs.close();
              stmt_read.close();
          } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());                
          } 
        return result;              
        }

        
         /**
          * Repeats the constructor's option reads and connection on this instance, replacing the
          * con that the constructor opened.
          */
         public void main_1(String[] args) {

            try {
                IniXml.IniXml();
            } catch (Exception ep) {
                ep.printStackTrace();
            }

            helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl = IniXml.opcije.get("dbUrl", "N/A");
            dbUser = IniXml.opcije.get("dbUser", "N/A");
            dbPassword = IniXml.opcije.get("dbPassword", "N/A");
            sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	  try
	     {
			String databaseDriverName = dbDriver;
			Class.forName (databaseDriverName).newInstance ();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
    			
	     }
	     catch (Exception sqle)
	     {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
	     }   

        // The new instance runs its own constructor, so it loads the options and opens its own
        // connection for its buttons to use.
        frame  = new Li90p02(args);
	frame.addWindowListener(new java.awt.event.WindowAdapter() {
       	public void windowClosing(WindowEvent e) { 
             	   try {
                       // This is the con of the instance running main_1, not the field of the
                       // frame being closed.
                       con.close();
                   }
                   catch (Exception sqle)
					{
					  sqle.printStackTrace();
					  System.out.println(sqle.getMessage());   
                                	} 
           	}
        });
        // The window is sized to 500 by 200, passed to Fun.center, then made visible.
        frame.setSize(500,200);
        Fun.center(frame);
	frame.setVisible(true);
	}
        
	 public static void main(String[] args) {
             // The instance built here serves only to run main_1; the frame that main_1 creates is
             // the one that is shown.
             Li90p02 m = new Li90p02(args);
             m.main_1(args);
         
 	}

    }
