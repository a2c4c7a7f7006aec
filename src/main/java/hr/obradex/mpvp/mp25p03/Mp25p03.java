/*
 * Shows a small Swing form that takes a range of receipt numbers and passes it, with the caller's
 * context parameters, to one of two print programs. The constructor reads the INI/XML options,
 * opens a JDBC connection, and calls read_chk, which needs that connection. read_chk sets the
 * w_skracena flag, which chooses the program the Ok button runs. The static main builds an
 * instance and calls main_1, which reloads the options, opens a connection, and builds, sizes and
 * shows the visible frame. Every args array must hold at least seven entries.
 */
package hr.obradex.mpvp.mp25p03;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp25p03  extends MyJFrame implements  ActionListener{

/**
 * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
 */
public String w_prghelp = "Mp25p03";

public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
public Connection con;

/**
 * Used only by main_1, which builds sNameOfPdf from it.
 */
public String naziv_cjenika = "Porezne_stope";


public  JFrame frame;
/**
 * The seven context values come from args[0] to args[6], in this order, and the Ok button forwards
 * them in the same slots.
 */
public  String p_poduzece     = "0";
public  String p_nivo         = "0";
public  String p_skladiste    = "0";
public  String p_trgovina     = "0";
public  String p_godina       = "0";
public  String p_status       = "0";
public  String p_operater     = "";

public String w_filter        = "";

protected JLabel 	poruka;
public  String      werrmsg  = "";

/**
 * Start and end of the receipt range; their text goes to par[7] and par[8] of the chosen print
 * program.
 */
public JFormattedTextField w_bropriod;
public JFormattedTextField w_broprido;




/**
 * Print variant flag set by read_chk: 0 (also the value when no fourth check row exists) runs
 * Mp25p03_4, and any other number runs Mp25p03_41.
 */
public int w_skracena     = 0;

/*****************************************************************/
/* Constructor                                                   */
/*****************************************************************/
public Mp25p03(String args[]) {

	      super.setTitle ("Štampa primki od do");
       
	      p_poduzece         = args[0];
	      p_nivo             = args[1];
	      p_skladiste        = args[2];
	      p_trgovina         = args[3];
	      p_godina           = args[4];
	      p_status           = args[5];
	      p_operater         = args[6];
       
	      // Each option read below falls back to "N/A" when it is missing, so a failed load still
	      // leaves every field non-null.
	      try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();};

	      helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
	      databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
	      pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
	      acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
	      dbDriver           = IniXml.opcije.get("dbDriver","N/A");
	      dbUrl              = IniXml.opcije.get("dbUrl","N/A");
	      dbUser             = IniXml.opcije.get("dbUser","N/A");
	      dbPassword         = IniXml.opcije.get("dbPassword","N/A");

        /**************************************************************************/
        /* lokalna konekcija                                                      */
        /**************************************************************************/
        try {
                // The driver class is loaded by name from the options before the connection is
                // requested; if this fails, con stays null and read_chk fails inside its own
                // catch.
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        /**************************************************************************/
        /* select check parametara                                                */
        /**************************************************************************/
       read_chk();



	  /*******************/
      /* bropri_od       */
      /*******************/
      DecimalFormat  f_bropri       = new DecimalFormat("#####0");
      w_bropriod = new JFormattedTextField(f_bropri);
      w_broprido = new JFormattedTextField(f_bropri);

      w_bropriod.setValue(new Integer(1));
      w_broprido.setValue(new Integer(999999));

      /*******************/
      /* Labels          */
      /*******************/

      JLabel w_bropriodLabel = new JLabel
      	(Fun.Convert(" Od primke   "));
      JLabel w_bropridoLabel = new JLabel
      	(Fun.Convert(" do primke   "));

      w_bropriodLabel.setLabelFor(w_bropriod);
      w_bropridoLabel.setLabelFor(w_broprido);

      w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
      w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));

      w_bropriod.setColumns(5);
      w_broprido.setColumns(5);



      /*******************/
      /* poruka          */
      /*******************/
      poruka =
      new JLabel("                                      ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      // The 5-pixel left inset stays in c and so applies to every component added below, including
      // the message label.
      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;      //reset to default
      c.weightx = 0.0;                       //reset to default
      c.weighty = 0.0;                       //reset to default

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_bropriodLabel, c);
      textControlsPane.add(w_bropriodLabel);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_bropriod, c);
      textControlsPane.add(w_bropriod);

      // Column 2 holds nothing, and GridBagLayout gives an empty column no width, so the second
      // label sits right after the first field.
      c.gridx = 3;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_bropridoLabel, c);
      textControlsPane.add(w_bropridoLabel);

      c.gridx = 4;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_broprido, c);
      textControlsPane.add(w_broprido);


	  // REMAINDER makes the message label fill the rest of row 2, and CENTER keeps its red text in
	  // the middle.
	  c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 2;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));

       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane,
                                            BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);

       leftPane.add(textControlsPane);


      JPanel buttonPane = new JPanel();

      JButton wok        = new JButton("Ok");
      JButton wcancel    = new JButton(Fun.Convert("Clear"));
      JButton whelp      = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);

      wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
              // Eighteen slots are passed, but only slots 0 to 8 are filled; the rest stay empty
              // strings.
              String par[] = {"","","","","","","","","","","","","","","","","",""};
              w_filter = "";
              par[0]     = p_poduzece;
              par[1]     = p_nivo;
              par[2]     = p_skladiste;
              par[3]     = p_trgovina;
              par[4]     = p_godina;
              par[5]     = p_status;
              par[6]     = "Mp25p03_1";
              try {
                  // Slot 6 ends up holding the operator, which replaces the program name written
                  // just above.
                  par[6]     = p_operater;
                  
                  // getText returns the text as shown in the field, so a value typed but not yet
                  // committed is passed exactly as entered.
                  par[7]	= w_bropriod.getText();
                  par[8]	= w_broprido.getText();

                // The flag loaded by read_chk at construction picks the program, for example 0
                // runs Mp25p03_4 with the same par array.
                if (w_skracena==0) {
                   Mp25p03_4 myprg    = new Mp25p03_4();
                   myprg.main(par);
                } else {
                   Mp25p03_41 myprg    = new Mp25p03_41();
                   myprg.main(par);
                }

               // Clears any message after a successful launch; if an exception is thrown, the
               // catch skips this and only prints the stack trace.
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));

               }  catch (Exception ep) {ep.printStackTrace();};

         }
     });
      wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {

        }
     });
      whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
        	// For example, a helpDirectory of "/help" gives "/help/Mp25p03.pdf", which Fun.run
        	// receives as its only argument.
        	String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
        	  try
        	  { Fun.run(ppp);
        	  } catch (Exception ex) {ex.printStackTrace();};
        }
     });


      // Only Ok and help are placed in the button row.
      buttonPane.add(wok);
      buttonPane.add(whelp);

      BoxLayout buttonBox = new BoxLayout(buttonPane,
                                            BoxLayout.X_AXIS);
      buttonPane.setLayout(buttonBox);


       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
       contentPane.add(leftPane);
       contentPane.add(buttonPane);


      setContentPane(contentPane);
}
/*****************************************************************/
/* actionPerformed                                               */
/*****************************************************************/
public void actionPerformed(ActionEvent e) {
}
/******************************************************************/
/* main_1(String[] args)                                          */
/******************************************************************/
public void main_1(String[] args) {

	// Copies the same seven positional arguments as the constructor; fewer than seven entries
	// throws ArrayIndexOutOfBoundsException.
	p_poduzece	    = args[0];
	p_nivo          = args[1];
	p_skladiste     = args[2];
	p_trgovina      = args[3];
	p_godina        = args[4];
	p_status        = args[5];
	p_operater      = args[6];


    try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();};

	helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver           = IniXml.opcije.get("dbDriver","N/A");
	dbUrl              = IniXml.opcije.get("dbUrl","N/A");
	dbUser             = IniXml.opcije.get("dbUser","N/A");
	dbPassword         = IniXml.opcije.get("dbPassword","N/A");

    // No separator is inserted, so pdfDirectory must end with one; "out/" gives
    // "out/Porezne_stope.pdf".
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    /**************************************************************************/
    /* lokalna konekcija                                                      */
    /**************************************************************************/
    try {
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }

	// The new frame runs the constructor again, so it reads the options, opens its own connection
	// and runs read_chk itself.
	frame       = new Mp25p03(args);

     // The listener closes the con of this instance, the one opened above in main_1; a null or
     // failed connection is caught and printed.
     frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

            }
    });
  
   // Fun.center is called after setSize so that centring uses the final 600 by 150 size.
   frame.setSize(600,150);
   Fun.center(frame);
   frame.setVisible(true);
    
 }

/******************************************************************/
/* read_chk()                                                     */
/******************************************************************/
private boolean read_chk() {
     try {
          /**********************************************************************/
          /* select za CHK                                                      */
          /**********************************************************************/
		  String sql  = "select * from tchk where " +
		                " poduzece     = ? " +
		                " and program  = 'Mp25p01' "  +
		                " order by 1,2,3 ";

		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  // p_poduzece must be a whole number after trimming; otherwise parseLong throws, and the
		  // catch leaves w_skracena unchanged.
		  stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
          ResultSet rs        = stmt_read.executeQuery();

		  // w_skracena se cita iz 4. retka parametara
		  rs.next();rs.next();rs.next();
		  // The three calls above skip rows one to three without checking their result, so with
		  // fewer than four rows this is false and w_skracena stays 0.
		  if (rs.next()) {
		     // Column 5 of the fourth row must hold an integer string; a null or non-numeric value
		     // throws, and the catch prints it.
		     w_skracena = Integer.parseInt(rs.getString(5));
		  }
		  rs.close();
		  stmt_read.close();
 } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

	return true;

}




/******************************************************************/
/* main(String[] args)                                            */
/******************************************************************/
public static void main(String[] args) {
     // The instance is built first because main_1 is an instance method; that instance's
     // constructor already opens a connection and reads the flag before main_1 shows its own
     // frame.
     Mp25p03 m = new Mp25p03(args);
     m.main_1(args);
}










}
