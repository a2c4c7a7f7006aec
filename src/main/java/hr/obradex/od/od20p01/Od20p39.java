/*
 * Shows a Swing form that collects a range of processing numbers, a range of unit codes, a yes/no
 * choice and a free-text note, and passes them as a string array to the main method of Od20p39_1
 * or Od20p39_2. The static main builds one instance, whose constructor reads seven positional
 * arguments and the IniXml settings, opens a JDBC connection and builds the form. It then calls
 * main_1 on that instance, which reloads the same settings, reopens that instance's connection and
 * creates a second instance as the visible window. GetBroj reads the largest processing number for
 * the company over the connection to prefill both range fields.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The ActionListener method of the class itself is empty. Each button gets its own anonymous
 * listener in the constructor instead.
 */
public class Od20p39 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help file, which the help button turns into helpDirectory + "/" + "Od20p39"
	 * + ".pdf".
	 */
	public String w_prghelp = "Od20p39";
// The default Help Directory
	public String helpDirectory = "";
// The desired Database Directory
	public String databaseDirectory = "";
// The desired name of PDF file
	public String sNameOfPdf = "";
// The desired acroread path
	public String acrobatpath = "";
// The desired PDF Directory
	public String pdfDirectory = "";
// The desired db Driver
	public String dbDriver = "";
// The desired db Url
	public String dbUrl = "";
// The desired db User
	public String dbUser = "";
// The desired db Password
	public String dbPassword = "";
	/**
	 * Set in the constructor, and main_1 replaces it on the launcher. GetBroj reads it, so it must
	 * be open before GetBroj is called.
	 */
	public Connection con;
	/**
	 * main_1 joins pdfDirectory, this text and ".pdf" without adding a separator. For example,
	 * "/out/" gives "/out/Platna lista .pdf", trailing space included, so pdfDirectory must end
	 * with a separator to point inside that folder.
	 */
	public String naziv_liste = "Platna lista ";

	/**
	 * Declared as JFrame, so the close handler casts it back to Od20p39 to reach that window's own
	 * connection.
	 */
	public JFrame frame;

	/**
	 * These string defaults are overwritten from args[0] to args[6]. The first six go unchanged
	 * into slots 0 to 5 of the array sent to the report programs.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	/**
	 * Set to empty red text after each report call that returns without an exception.
	 */
	protected  JLabel poruka = new JLabel ( " " );

	/**
	 * Each combo is built around the matching unit-code field, w_sifojod or w_sifojdo.
	 */
	public Torgjed_Combo Csifojod;
	public Torgjed_Combo Csifojdo;
	private  JCheckBox b_oj;
	private  JCheckBox b_go;
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;
	/**
	 * Built around w_brobradod and w_brobraddo, with the company and year passed as the last two
	 * arguments.
	 */
	Tparmobr_Combo odCparmobr;	
	Tparmobr_Combo doCparmobr;	
	private JFormattedTextField w_sifojod;
	private JFormattedTextField w_sifojdo;
	JTextArea w_napomena;

	/**
	 * Needs at least seven arguments, in the order company, level, warehouse, store, year, status,
	 * operator. The instance built here is the launcher, and main_1 opens the visible window.
	 */
	public static void main(String[] args) {

		Od20p39 m = new Od20p39 (args);
		m.main_1(args);

	}
	public Od20p39 (String[] args) {
         super.setTitle("Platne liste za kuvertiranje III");


		// An array shorter than seven elements throws ArrayIndexOutOfBoundsException here, before
		// any setting is read or any connection is opened.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure to load the settings is only printed, and reading the options continues.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each missing key becomes the text "N/A". For example, a missing dbDriver makes
		// Class.forName("N/A") fail in the next block, which leaves con null.
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");




		// The driver class is loaded by name before DriverManager is asked for a connection. Any
		// failure is printed and leaves con unchanged.
		try {
       String databaseDriverName = dbDriver;
					    Class.forName(databaseDriverName).newInstance();
						con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

          }       catch (Exception sqle)
                { sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

         // The pattern has no grouping, so a value such as 12345 is shown as "12345" and not
         // "12,345".
         DecimalFormat f_brobrad = new DecimalFormat("######");
         w_brobradod   = new JFormattedTextField(f_brobrad);
         w_brobraddo   = new JFormattedTextField(f_brobrad);
         // This call must come after the connection block. If con is null, GetBroj catches the
         // exception and returns 0, so both fields show 0. Otherwise both start at the same
         // largest number, for example 57 and 57, so the default range covers one processing run.
         w_brobradod.setValue (new Integer  (GetBroj (p_poduzece)));
         w_brobraddo.setValue (new Integer  (GetBroj (p_poduzece)));
         w_sifojod    = new JFormattedTextField(f_brobrad);
         w_sifojdo    = new JFormattedTextField(f_brobrad);
         // The default unit range is 1 to 9999.
         w_sifojod.setValue  (new Integer  (1));
         w_sifojdo.setValue  (new Integer  (9999));
         Csifojod      = new Torgjed_Combo(w_sifojod, 15 , p_poduzece, 40);
         Csifojdo      = new Torgjed_Combo(w_sifojdo, 15 , p_poduzece, 40);
         odCparmobr     = new  Tparmobr_Combo (w_brobradod, 15, p_poduzece, p_godina);
         doCparmobr     = new  Tparmobr_Combo (w_brobraddo, 15, p_poduzece, p_godina);
         b_oj          = new JCheckBox();
         b_go          = new JCheckBox();
         w_napomena    = new JTextArea (5, 50);
         w_napomena.setLineWrap(true);
         w_napomena.setWrapStyleWord(true);
         w_napomena.setText ("");

         JLabel w_brobradodLabel = new JLabel ("Od obrade");
         JLabel w_brobraddoLabel = new JLabel ("Do obrade");
         JLabel w_sifojodLabel   = new JLabel ("Od OJ");
         JLabel w_sifojdoLabel   = new JLabel ("Do OJ");
         JLabel bl_go            = new JLabel ("Ispisivati stanje GO?");
         JLabel l_napomena            = new JLabel ("Napomena");

         l_napomena.setLabelFor(w_napomena);
         w_brobradodLabel.setLabelFor(w_brobradod);
         w_brobraddoLabel.setLabelFor(w_brobraddo);
         w_sifojodLabel.setLabelFor(w_sifojod);
         w_sifojdoLabel.setLabelFor(w_sifojdo);



	 Calendar calendar = Calendar.getInstance();
         calendar.add(Calendar.DATE, -5);

         w_brobradod.setToolTipText (Fun.Convert("Broj obrade"));
         w_brobraddo.setToolTipText (Fun.Convert("Broj obrade"));
         w_sifojod.setToolTipText (Fun.Convert("/u0160ifra org. jedinice"));
         w_sifojdo.setToolTipText (Fun.Convert("/u0160ifra org. jedinice"));
         b_oj.setToolTipText("Radnike pokazati po OJ?");
         b_oj.setSelected(true);
         b_go.setToolTipText("Ispisivati stanje godi\u0161njeg odmora?");
         // Starts cleared, so the report programs get "0" in slot 7 unless the user ticks it.
         b_go.setSelected(false);

         w_brobradod.setColumns(6);
         w_brobraddo.setColumns(6);
         w_sifojod.setColumns(6);
         w_sifojdo.setColumns(6);

         // The form uses XmFormLayout, which places each child by the name it is added under.
         JPanel    textControlsPane = new JPanel();




         JButton wokL        = new JButton ("Ok L");
         JButton wokR         = new JButton ("Ok R");
         JButton wcancel = new JButton ("Clear");
         JButton whelp = new JButton ("Pomoć");
         wokL.setMnemonic (KeyEvent.VK_O);
         wokR.setMnemonic (KeyEvent.VK_R);
         wcancel.setMnemonic (KeyEvent.VK_O);
         whelp.setMnemonic (KeyEvent.VK_H);

         JPanel por     = new JPanel ();
         por.setLayout (new GridLayout());
         por.setPreferredSize(new Dimension (590, 20));

         // Each entry ties one edge or centre of a named child to an edge of another child or of
         // the form, plus or minus an offset. The input rows stack 16 pixels apart from the top.
         // The four buttons sit in a row 8 pixels above the bottom, with wokL ending 70 pixels
         // left of centre and each next button starting 4 pixels after the previous one. Every
         // name used here must match a name passed to add below.
         String[] constraints = new String[] {
                  "w_brobradodLabel.top=form.top+20",
                  "w_brobradodLabel.left=form.left+20",

			"w_brobradod.top=w_brobradodLabel.top",
                  "w_brobradod.left=w_brobradodLabel.right+25",

			"odCparmobr.vcenter=w_brobradod.vcenter",
                  "odCparmobr.left=w_brobradod.right+8",
			"odCparmobr.right=form.right-20",
                  "w_brobraddoLabel.top=w_brobradodLabel.bottom+16",
                  "w_brobraddoLabel.left=form.left+20",

			"w_brobraddo.top=w_brobraddoLabel.top",
                  "w_brobraddo.left=w_brobradod.left",

			"doCparmobr.vcenter=w_brobraddo.vcenter",
                  "doCparmobr.left=odCparmobr.left",
			"doCparmobr.right=odCparmobr.right",

                  "w_sifojodLabel.top=w_brobraddoLabel.bottom+16",
                  "w_sifojodLabel.left=form.left+20",

			"w_sifojod.top=w_sifojodLabel.top",
                  "w_sifojod.left=w_brobradod.left",

			"Csifojod.vcenter=w_sifojodLabel.vcenter",
                  "Csifojod.left=odCparmobr.left",
                  "Csifojod.right=odCparmobr.right",

			"w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
			"w_sifojdoLabel.left=form.left+20",

			"w_sifojdo.top=w_sifojdoLabel.top",
                  "w_sifojdo.left=w_sifojod.left",

			"Csifojdo.vcenter=w_sifojdoLabel.vcenter",
                  "Csifojdo.left=Csifojod.left",
                  "Csifojdo.right=odCparmobr.right",

                  "bl_go.top=w_sifojdoLabel.bottom+16",
                  "bl_go.left=w_sifojodLabel.left",

			"b_go.top=bl_go.top",
                  "b_go.right=w_sifojdo.right",

                  "l_napomena.top=bl_go.bottom+18",
                  "l_napomena.left=bl_go.left",

			"w_napomena.top=l_napomena.top",
                  "w_napomena.left=l_napomena.right+8",
                  "w_napomena.right=form.right-20",

    		"por.bottom=wcancel.top-4",
    		"por.hcenter=form.hcenter",


			"wokL.bottom=form.bottom-8",
                  "wokL.right=form.hcenter-70",

			"wokR.bottom=wokL.bottom",
			"wokR.top=wokL.top",
			"wokR.left=wokL.right+4",

			"wcancel.bottom=wokR.bottom",
                  "wcancel.top=wokR.top",
                  "wcancel.left=wokR.right+4",

			"whelp.bottom=wcancel.bottom",
			"whelp.top=wcancel.top",
			"whelp.left=wcancel.right+4"
			};
         XmFormLayout mfm = new XmFormLayout(constraints);
         mfm.setDebug(false);
         textControlsPane.setLayout(mfm);
         textControlsPane.setPreferredSize (new Dimension(300,300));

         // The first argument of add is the name the constraint strings use. A child added under a
         // different name would not match its rules.
         textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
         textControlsPane.add("w_brobradod", w_brobradod);
         textControlsPane.add("odCparmobr", odCparmobr);
         textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
		 textControlsPane.add("w_brobraddo", w_brobraddo);
		 textControlsPane.add("doCparmobr", doCparmobr);
		 textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
		 textControlsPane.add("w_sifojod", w_sifojod);
		 textControlsPane.add("Csifojod", Csifojod);
		 textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
		 textControlsPane.add("w_sifojdo", w_sifojdo);
		 textControlsPane.add("Csifojdo", Csifojdo);
		 textControlsPane.add("bl_go", bl_go);
		 textControlsPane.add("b_go", b_go);
	     textControlsPane.add("l_napomena", l_napomena);
		 textControlsPane.add("w_napomena", w_napomena);
		 textControlsPane.add("por", por);
		 textControlsPane.add("wcancel", wcancel);
		 textControlsPane.add("whelp", whelp);
		 textControlsPane.add("wokL", wokL);
		 textControlsPane.add("wokR", wokR);

		 setContentPane(textControlsPane);

	     // Runs Od20p39_1 with the current form values.
	     wokL.addActionListener(new ActionListener(){
		 public void actionPerformed (ActionEvent e) {

		  // The array always has 20 slots, and slots 13 to 19 stay as empty strings.
		  String[]  par  = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                  par[0] = p_poduzece;
                  par[1] = p_nivo;
                  par[2] = p_skladiste;
                  par[3] = p_trgovina;
                  par[4] = p_godina;
                  par[5] = p_status;
                  par[6] = "Od20p39_1";
		try {

                  // Slot 6 carries the operator code this window was started with.
                  par[6] = p_operater;
                  // Slot 7 is "1" when the checkbox is ticked and "0" when it is not.
                  if (b_go.isSelected())
                      par[7] = "1";
                  else 
                      par[7] = "0";
                  // getText passes the field text as shown, so the receiving program gets strings
                  // such as "57" or "9999", not parsed numbers.
                  par[8] = w_brobradod.getText();          
                  par[9]  = w_brobraddo.getText();           
                  par[10] = w_sifojod.getText();           
                  par[11] = w_sifojdo.getText();           
                  // The note is trimmed, so a note made only of spaces is sent as an empty string.
                  par[12] = w_napomena.getText().trim();
                  // The report's main runs on the event thread and must return before the form
                  // responds again. Any exception it throws is caught below and printed, and the
                  // message label is then left as it was.
                  Od20p39_1 myprg = new Od20p39_1();
                  myprg.main(par);
	          poruka.setForeground(Color.red);
                  poruka.setText("");

                }  catch (Exception ep) {
                   ep.printStackTrace();
                }
            }

           });

	     // Same array layout as wokL, but it runs Od20p39_2.
	     wokR.addActionListener(new ActionListener(){
		 public void actionPerformed (ActionEvent e) {
		 String[]  par  = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                  par[0] = p_poduzece;
                  par[1] = p_nivo;
                  par[2] = p_skladiste;
                  par[3] = p_trgovina;
                  par[4] = p_godina;
                  par[5] = p_status;
                  par[6] = "Od20p39_2";		  
		try {

                  par[6] = p_operater;
                  if (b_go.isSelected())
                      par[7] = "1";
                  else 
                      par[7] = "0";
                 par[8] = w_brobradod.getText();          
                 par[9]  = w_brobraddo.getText();           
                 par[10] = w_sifojod.getText();           
                 par[11] = w_sifojdo.getText();   
                 par[12] = w_napomena.getText().trim();
                 Od20p39_2 myprg = new Od20p39_2();
                  myprg.main(par);
	          poruka.setForeground(Color.red);
                  poruka.setText("");

                }  catch (Exception ep) {
                   ep.printStackTrace();
                }

            }

            });

	     wcancel.addActionListener(new ActionListener(){
		 public void actionPerformed (ActionEvent e) {

             }

            });

          // The help path is passed to Fun.run as a one-element array. For example, helpDirectory
          // "/help" gives "/help/Od20p39.pdf". A failure is only printed.
          whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
                String[]  ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                    try {
                      Fun.run(ppp);
                    } catch (Exception e) {
                       e.printStackTrace();
                    }

		}}
	  );


    }

 /**
  * Dohvat najveceg broja obrade za zadano poduzece
  * 
  * @param w_poduzece sifra poduzeca
  * @return najveci broj obrade, 0 ako ga nema ili dohvat ne uspije
  */
 private int GetBroj (String w_poduzece) {
  // Stays 0 when the query fails or returns no row, and that 0 becomes the default of both
  // processing-number fields.
  int res = 0;
  try {

  // The company code is bound to the placeholder with setString, not joined into the SQL text.
  String sql  = " select max(brobrad)    from  " +
                "tparmobr  where poduzece = ?";  

  // If con is null this throws NullPointerException, which the catch below absorbs, so res stays
  // 0.
  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, w_poduzece);
  ResultSet rs = stmt_read.executeQuery();
  // An aggregate query with no GROUP BY returns one row whenever it runs, so this branch is taken
  // whenever execution succeeds.
  if (rs.next()) {
			res = Fun.myGetInt ( rs, 1 );
  }
  // Closed only on the normal path, after the value has been read.
  rs.close();
  stmt_read.close();

    }     catch (Exception sqle)
        {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }
    return res;

 }
  /**
   * Required by ActionListener and has no effect, because the buttons use their own listeners.
   */
  @Override
  public void actionPerformed (ActionEvent e) {

  }
/**
 * Postavke za start
 * 
 * @param args parametri poziva
 */
 public void main_1(String[] args) {
   // Overwrites the launcher's fields with the same arguments the constructor already read. It
   // needs the same seven-element array.
   p_poduzece = args[0];
   p_nivo = args[1];
   p_skladiste = args[2];
   p_trgovina = args[3];
   p_godina = args[4];
   p_status = args[5];
   p_operater = args[6];

   try {
	IniXml.IniXml();
  	} catch (Exception ep) {
	ep.printStackTrace();
   	}

   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver = IniXml.opcije.get("dbDriver","N/A");
   dbUrl = IniXml.opcije.get("dbUrl","N/A");
   dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");




        // sNameOfPdf is set only on the launcher.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
      try {
         String databaseDriverName = dbDriver;
					    Class.forName(databaseDriverName).newInstance();
						// Closes the connection this instance's constructor opened before
						// replacing it, so the launcher holds one open connection at a time.
						if (con != null) con.close();
						con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

          }       catch (Exception sqle)
                { sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
        // The visible window opens its own connection in its constructor. That one and the one
        // opened just above by this launcher object are both closed below.
        frame = new Od20p39(args);
        frame.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e) {
                   // The launcher's and the window's connections are closed when the window
                   // closes. A failure there is only printed.
                   try {con.close();
                   }       catch (Exception sqle)
                { sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                   // The cast is needed because frame is declared as JFrame. A failure closing one
                   // connection is caught on its own, so it does not stop the other from being
                   // closed.
                   try {((Od20p39) frame).con.close();
                   }       catch (Exception sqle)
                { sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            };
        });
	// Sized at 500 by 360, then centred with Fun.center, and shown only after both so it appears
	// in its final place.
	frame.setSize(500, 360);
        Fun.center(frame);
	frame.setVisible(true);

  }

}
