/*
 * A small search dialog with a phone-number field. The OK button copies the trimmed entry into
 * Mp08p04.sql_where_telefon, resets Mp08p04.sql_where to an empty string, calls
 * Mp08p04.pomrefresh() and hides the frame. Static main stores args 0 to 6, loads settings, opens
 * the connection, then builds the frame and stores it in the static frame field, which the OK
 * listener hides through. The dialog therefore has to be created by main. Leaving the phone field
 * also triggers OK.
 */
package hr.obradex.mpvp.mp08p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp08p04_6 extends MyJFrame implements ActionListener
{
  private NumberFormat cijeli_brojevi;

  public static String w_prghelp     = "Mp08p04_6";

  public static String helpDirectory = "";
  public static String databaseDirectory = "";

  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  /**
   * Filled by main from the IniXml settings, with "N/A" for any key that is missing.
   */
  public static String dbPassword = "";
  public static Connection con;
  public static String naziv_cjenika = "upitnik";

  /**
   * Assigned only in main; the OK listener hides the dialog through this field, so it must be set
   * before OK can be pressed.
   */
  public static JFrame frame;

  // default vrijednosti argumenata
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  //kontrolirani ubacivanje zapisa
  protected JLabel poruka;

  public String werrmsg = "";

  // validatori i formatteri
  public JFormattedTextField w_uvjet;
  public JFormattedTextField w_telefon;
  public JFormattedTextField w_datum;

  public Mp08p04_6() throws java.text.ParseException
  {
      super.setTitle(Fun.Convert("Tra`enje"));

	// One formatter serves both w_uvjet and w_telefon; each '*' admits any single character, so
	// the mask length caps the entry.
	MaskFormatter f_naziv = new MaskFormatter("******************************");

	w_uvjet = new JFormattedTextField(f_naziv);
	JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tra\u017ei : "));
	w_uvjetLabel.setLabelFor(w_uvjet);
	w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem \u0107e biti prikazani podaci"));
	w_uvjetLabel.setDisplayedMnemonic('T');
	w_uvjet.setColumns(15);

	w_telefon = new JFormattedTextField(f_naziv);
	JLabel l_telefon = new JLabel(Fun.Convert("Telefon : "));
	w_telefon.setToolTipText(Fun.Convert("Samo broj telefonaaaaa"));
	l_telefon.setDisplayedMnemonic('F');
	w_telefon.setColumns(15);

      // kontrolirani ubacivanje zapisa
      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

// input fields
// first setup the panel

	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	// The same constraints object is reused for every component; GridBagLayout copies it on
	// setConstraints, so each later change affects only the components added after it.
	GridBagConstraints c = new GridBagConstraints();
	textControlsPane.setLayout(gridbag);

	c.anchor = GridBagConstraints.EAST;
	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.insets.top = 5;

	// Row 1 holds the label in column 0, aligned right, and the phone field in column 1, aligned
	// left.
	c.gridx = 0; c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight =1;
	gridbag.setConstraints(l_telefon,c);
	textControlsPane.add(l_telefon);

	c.anchor = GridBagConstraints.WEST;
	c.gridx = 1; c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_telefon,c);
	textControlsPane.add(w_telefon);

	c.anchor = GridBagConstraints.CENTER;
	// REMAINDER makes the message label take the rest of row 2, so it is centred under both
	// columns.
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.gridx = 0; c.gridy = 2;
	gridbag.setConstraints(poruka,c);
	textControlsPane.add(poruka);

	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
	BorderFactory.createEmptyBorder(5, 5, 5, 5)));

// second - buttons and other knobs
	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

	JPanel p = new JPanel();   // button panel
	JButton wok = new JButton("Ok");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);
	wok.addActionListener(
	      new ActionListener() {
		  public void actionPerformed(ActionEvent e)
		  {
                    // where is never filled, so each OK resets Mp08p04.sql_where to an empty
                    // string.
                    String where = "";

                    // A blank or whitespace-only entry clears the phone filter; otherwise the
                    // trimmed text is used, e.g. " 01 234 " becomes "01 234".
                    if (w_telefon.getText().trim().compareTo("") == 0) {
                        Mp08p04.sql_where_telefon = "";
                    } else { Mp08p04.sql_where_telefon = w_telefon.getText().trim();}
                    Mp08p04.sql_where = where;

		    poruka.setText(" ");
		    Mp08p04.pomrefresh();
		    // Hides through the static frame set in main rather than through this instance.
		    frame.setVisible(false);
		  }
	});

	wcancel.addActionListener(
	      new ActionListener() {
		  public void actionPerformed(ActionEvent e)
		  {
                  }
            });

        whelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                String[] ppp = new String[1];
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try { Fun.run(ppp);} catch (Exception e) { e.printStackTrace();};
            }
        });
        w_telefon.addFocusListener(new FocusAdapter()
        {
          public void focusLost(FocusEvent e)
          {
            // Moving focus away from the phone field applies the search without pressing OK, so
            // each loss of focus sets the filter and refreshes again.
            wok.doClick();
          }
        });

        // The buttons are added before the X-axis BoxLayout is set; BoxLayout lays out whatever
        // the panel holds when layout runs, so the order makes no difference.
        p.add(wok); p.add(whelp);
	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

  }  // ----------------End of init

	public void actionPerformed(ActionEvent e)
	{
	}

// ------------------------------------------------------------
//   Main Program
// ------------------------------------------------------------
	public static void main(String[] args)
	{
	  // The outer try also catches too few arguments (fewer than seven) and the ParseException the
	  // constructor can throw, printing "Error in main".
	  try {
// arg[0] - tvrtka
	    p_poduzece = args[0];

// arg[1] -nivo
	    p_nivo = args[1];

// arg[2] - skladiste
	    p_skladiste = args[2];

// arg[3] - trgovina
	    p_trgovina = args[3];

// arg[4] - godina
	    p_godina = args[4];

// arg[5]  - status
	    p_status = args[5];

	    // arg[6] - operater
	    p_operater = args[6];


	    // ucitaj inicijalizacijske datoteke

	    try {
	      // Settings must be loaded before the option lookups and getConnection below; a failure
	      // here is only printed.
	      IniXml.IniXml();
	    } catch (Exception ep) { ep.printStackTrace(); }

	      helpDirectory      = IniXml.opcije.get("helpDirectory",     "N/A");
	      databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	      pdfDirectory       = IniXml.opcije.get("pdfDirectory",      "N/A");
	      acrobatpath        = IniXml.opcije.get("acrobatpath",       "N/A");
	      dbDriver           = IniXml.opcije.get("dbDriver",          "N/A");
	      dbUrl              = IniXml.opcije.get("dbUrl",             "N/A");
	      dbUser             = IniXml.opcije.get("dbUser",            "N/A");
	      dbPassword         = IniXml.opcije.get("dbPassword",        "N/A");
	      // No separator is inserted, so pdfDirectory must end with one, e.g. "/pdf/" gives
	      // "/pdf/upitnik.pdf".
	      sNameOfPdf         = pdfDirectory + naziv_cjenika + ".pdf";

	      try {
	        con = IniXml.getConnection();
	      } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	      }

	      frame = new Mp08p04_6();
	      frame.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { }});
	      // The size is set before Fun.center so that centring uses the final window size.
	      frame.setSize(500, 150);
	      Fun.center(frame);
	      frame.setVisible(true);
	  } catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
	}
}
