/*
 * Shows a two-field search window and turns what is typed into SQL filter text for Mp33p02_1.
 * Pressing OK, or leaving the phone field, builds two fragments. The general text is matched
 * against many partner columns, and the phone text against the contact columns. Both are joined
 * into the static Mp33p02_1.sql_where. OK then closes the shared static connection and hides the
 * window. Help opens a PDF named after w_prghelp inside helpDirectory.
 */
package hr.obradex.mpvp.mp33p02;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Search dialog: builds a filter over partner columns from the text typed, stores it in
 * Mp33p02_1.sql_where and hides itself; it does not refresh the parent itself.
 */
public class Mp33p02_3 extends MyJFrame implements ActionListener
{
/**
 * Integer format with grouping switched off, so 1234 formats as "1234" rather than with a
 * thousands separator.
 */
private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help file: Help opens helpDirectory + "/" + w_prghelp + ".pdf", e.g. "/h"
   * gives "/h/Mp33p02_3.pdf".
   */
  public static String  w_prghelp="Mp33p02_3";
  /**
   * Static settings, so every instance of this window reads and writes the same values.
   */
  public static String helpDirectory="";
  public static String databaseDirectory="";
  public static String sNameOfPdf="";
  public static String acrobatpath="";
  public static String pdfDirectory="";
  public static String dbDriver="";
  public static String dbUrl="";
  public static String dbUser="";
  public static String dbPassword="";
  /**
   * Static connection that OK closes; if it was never assigned, the close throws, and the catch
   * only prints the error.
   */
  public static Connection con;

  public static String naziv_liste = "Porezne_stope";
  public static JFrame frame;
  /**
   * Context values default to "0" and are static, so they are shared across instances.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  protected JLabel         poruka;
  public    String werrmsg="";
  /**
   * w_uvjet holds the general search text and w_telefon the phone search text.
   */
  public    JFormattedTextField w_uvjet, w_telefon, w_datum;

  public Mp33p02_3(String args[], final Mp33p02_1 prnt)throws ParseException
  {
      super.setTitle(Fun.Convert("Tra`enje"));

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      // Thirty '*' positions, each accepting any character, so the fields take at most 30
      // characters; unfilled positions are padded, which is why the handlers trim the text.
      MaskFormatter f_naziv  = new MaskFormatter("******************************");


      w_uvjet  = new JFormattedTextField(f_naziv);
      JLabel      w_uvjetLabel  = new JLabel(Fun.Convert("Traži : "));
      w_uvjetLabel.setLabelFor(w_uvjet);
      w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem će biti prikazani podaci"));
      w_uvjetLabel.setDisplayedMnemonic('T');
      w_uvjet.setColumns(15);
      //----------------------------------------------------



      w_telefon  = new JFormattedTextField(f_naziv);
      JLabel      l_telefon  = new JLabel(Fun.Convert("Telefon : "));
      w_telefon.setToolTipText(Fun.Convert("Samo broj telefonaaaaa"));
      l_telefon.setDisplayedMnemonic('F');
      w_telefon.setColumns(15);

      // A run of spaces gives the message label a visible width before any message is set.
      poruka    = new JLabel("                                      ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);

      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    //---------------------------------------------------------------------------------
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    // One constraints object is reused for every cell, so settings such as the 5-pixel top inset
    // carry over to each later component. Labels go in column 0, aligned right.
    c.anchor                = GridBagConstraints.EAST;
    c.fill     = GridBagConstraints.NONE;      //reset to default
    c.weightx  = 0.0;                          //reset to default
    c.weighty  = 0.0;                          //reset to default
    c.insets.top = 5;                          //top padding
    c.gridx    = 0;
    c.gridy    = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjetLabel, c);
    textControlsPane.add(w_uvjetLabel);

    c.gridx = 0;
    c.gridy = 1;                               //second row
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_telefon, c);
    textControlsPane.add(l_telefon);

//------------------------------------------------------------------------
    c.anchor = GridBagConstraints.WEST;
    c.gridx  = 1;                          //second column
    c.gridy  = 0;                          //first row
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);

    c.gridx = 1;
    c.gridy = 1;                              //second row
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_telefon, c);
    textControlsPane.add(w_telefon);

    //-----------------------------------------------------------------------
    c.gridwidth  = GridBagConstraints.REMAINDER;
    c.anchor     = GridBagConstraints.CENTER;
    c.gridx      = 0;
    c.gridy      = 2;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);
    //---------------------------------------------------------------------------------
    textControlsPane.setBorder(
       BorderFactory.createCompoundBorder(
                  BorderFactory.createTitledBorder(""),
                  BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

	JPanel p =new JPanel();
        //-------------------------------------------------------------------------------------
	JButton wok = new JButton("Ok");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));

	wok.setMnemonic('O');
	wcancel.setMnemonic('O');
	whelp.setMnemonic('H');

		// OK builds the filter from both fields; each fragment starts with " and", so it can
		// follow an existing condition.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
        String  where ="";
        String  where_tel ="";


        // A blank general field adds no general condition; after trimming, padding-only input also
        // counts as blank.
        if (w_uvjet.getText().trim().compareTo("")==0){
              where = "";
              where_tel = "";

            } else {
              // quotes doubled so the search text stays inside the SQL literal
              String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
              where = where + " and (   to_char(sifpart,'000000')  like '%"       + uvjet + "%' "
                            + "       or upper(nazpart1)  like '%"     + uvjet + "%' "
                            + "       or upper(ulpart)    like '%"     + uvjet + "%'"
                            + "       or upper(pdvbroj)   like '%"     + uvjet + "%'"
                            + "       or upper(oib)       like '%"     + uvjet + "%'"
                            + "       or upper(kontakt)   like '%"     + uvjet + "%'"
                            + "       or upper(telefon)   like '%"     + uvjet + "%'"
                            + "       or upper(fax)       like '%"     + uvjet + "%'"
                            + "       or upper(email)     like '%"     + uvjet + "%'"
                            + "       or upper(url)       like '%"     + uvjet + "%'"
                            + "       or upper(napomena)  like '%"     + uvjet + "%'"
                            + "       or upper(nazpart2)  like '%"     + uvjet + "%'  "
                            + "       or upper(nazmje)    like '%"     + uvjet + "%' ) ";


            }

            // where_tel is built from the phone field over the contact columns and is added to
            // where before it is handed on.
            String telefon = w_telefon.getText().trim().toUpperCase().replace("'", "''");
            if (telefon.compareTo("")!=0){
            where_tel = where_tel   +  " and (    "
                            + "          upper(kontakt)   like '%"     + telefon + "%'"
                            + "       or upper(telefon)   like '%"     + telefon + "%'"
                            + "       or upper(email)       like '%"     + telefon + "%'"
                            + "       or upper(napomena)  like '%"     + telefon + "%' )";
            }


            // Both blank gives an empty filter. For example, only phone "12" gives " and (
            // upper(kontakt) like '%12%' ... )" with the four contact columns.
            Mp33p02_1.sql_where = where + where_tel;
            
            // Resets the message label to a single space, so it keeps its height.
            poruka.setText(" ");	
        try {
                            // The connection is closed before hiding; a later OK on this same
                            // connection goes to the catch.
                            con.close();
                    }
                  catch(Exception sqle) {
                         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
                         }

            // Hides this window.
            Mp33p02_3.this.setVisible(false); //you can't see me!
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
           	}
		});


		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
                // Builds a one-element argument array holding the help PDF path for Fun.run;
                // failures are only printed.
                String[] ppp ={helpDirectory+"/"+w_prghelp +".pdf"};
                   try {
                       Fun.run(ppp);
                   }
                   catch (Exception e) {
                       e.printStackTrace();
                   }

			}
		});

    // Leaving the phone field presses OK, so tabbing out applies the filter and hides the window.
    w_telefon.addFocusListener(new FocusAdapter() {

          public void focusLost(FocusEvent e) {
              wok.doClick();
              }
				});

	// Only OK and Help are placed in the button row.
	p.add(wok);
	p.add(whelp);

        // Buttons are laid out left to right.
        BoxLayout leftBox1= new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        //Put everything together, stacked vertically.
        JPanel contentPane = new JPanel();
        // Stacks the fields panel above the button row.
        BoxLayout box= new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
  }



	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

        /**
         * Takes an extra parameter, so the JVM cannot use it as a program entry point. It builds
         * and shows the window, and a ParseException from the mask is printed.
         */
        public static void main(String args[], Mp33p02_1 prnt) {
          try {
              Mp33p02_3 fr = new Mp33p02_3(args, prnt);
              fr.setVisible(true);
          } catch (ParseException e) {
              e.printStackTrace();
          }
        }
}
