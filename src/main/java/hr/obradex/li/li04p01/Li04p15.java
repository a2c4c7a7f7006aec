/*
 * Builds a Swing dialog that collects the parameters for a report of advance payments per partner
 * and hands them to Li04p15_1. The constructor reads the start-up arguments, loads settings
 * through IniXml, opens one JDBC connection, fills the date and partner fields with defaults and
 * lays out the form. Pressing Ok copies the field texts and checkbox states into a positional
 * string array and calls Li04p15_1.main with it. The connection is kept in a field for the
 * lifetime of the window and closed when the window closes.
 */
package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 *
 * Partneri i akontacije
 *
 */


public class Li04p15
   extends MyJFrame
   implements ActionListener
{
// globalni podaci
public String w_prghelp = "Li04p15";         	// konstanta za pomoc
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath ="";
/**
 * Read from the IniXml settings in the constructor; like the other settings it falls back to "N/A"
 * when the key is missing.
 */
private String pdfDirectory = "";
private String dbDriver ="";
private String dbUrl ="";
private String dbUser ="";
private String dbPassword ="";
/**
 * Pattern shared by both date fields, so the date text passed to the report follows the configured
 * format rather than a fixed one.
 */
private	String dateFormat = "dd/MM/yyyy";
private Connection con;

//naziv liste
private String naziv_liste = "Listanje_akontacija_po_partnerima_";

// zadani podaci
private String p_poduzece = "0";
private String p_nivo = "0";
private String p_skladiste = "0";
private String p_trgovina = "0";
private String p_godina = "0";
private String p_status = "0";
private String p_operater = "";

/**
 * Page-break flag sent as par[11]: "1" when b_skok is ticked at the moment Ok is pressed,
 * otherwise "0".
 */
private String w_filter = "";
protected JLabel poruka;
private JFormattedTextField w_sifpartod;
private JFormattedTextField w_sifpartdo;
private JFormattedTextField w_datumod;
private JFormattedTextField w_datumdo;
private Tpartner_Combo Csifpartod;
private Tpartner_Combo Csifpartdo;
private JCheckBox b_skok;
private JRadioButton button1;
private JRadioButton button2;
private JCheckBox b_godina;

public Li04p15(String myargv[])
   {

    super.setTitle("Listanje akontacija po partneru");

    setSize(600,300);

    Fun.center(this);

    // myargv needs at least seven entries in this order; fewer throws
    // ArrayIndexOutOfBoundsException, which main catches and prints. p_godina must be an integer
    // string, because it is parsed below to build the default date range.
    p_poduzece = myargv[0];
	p_nivo = myargv[1];
	p_skladiste = myargv[2];
	p_trgovina = myargv[3];
	p_godina = myargv[4];
	p_status = myargv[5];
	p_operater = myargv[6];

	// The settings must be loaded before the opcije lookups below, otherwise every lookup returns
	// its default.
	try {IniXml.IniXml();
	}catch (Exception ep) { ep.printStackTrace(); }

	 helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	 databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	 pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	 acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	 dbDriver = IniXml.opcije.get("dbDriver","N/A");
     dbUrl = IniXml.opcije.get("dbUrl","N/A");
	 dbUser = IniXml.opcije.get("dbUser","N/A");
	 dbPassword = IniXml.opcije.get("dbPassword","N/A");
	 dateFormat =(IniXml.opcije.get("dateFormat","dd/MM/yyyy"));
	 // The PDF name is the directory and the list name joined with no separator, so pdfDirectory
	 // must already end with one.
	 sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    try{
		String databaseDriverName = dbDriver;
		// The driver class is loaded by name from the settings. If this or getConnection fails,
		// the error is only printed and con stays null.
		Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

          }

    catch (Exception sqle)
		{
		 sqle.printStackTrace();
	 	 System.out.println(sqle.getMessage());
		}





    // zatvaranje prozora
	addWindowListener(new WindowAdapter()
		{
    	 public void windowClosing(WindowEvent e)
		 	{
			 try{
                 // Any failure here, including con being null after a failed connect, is swallowed
                 // so that closing the window always proceeds.
                 con.close();
		       }catch (Exception e1) {}
		   }
		 }
	);



// Pattern with no grouping or decimals, so partner codes are edited and shown as plain whole
// numbers.
DecimalFormat f_sifpart = new DecimalFormat("#######0");
SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);


b_skok = new JCheckBox();
b_godina = new JCheckBox();
// Both radio buttons are in one ButtonGroup, so exactly one sort order is selected; sorting by
// payment date is the default.
button1 = new JRadioButton("datumu uplate",true);
button2 = new JRadioButton("broju izvoda",false);
     ButtonGroup group = new ButtonGroup();
     group.add(button1);
     group.add(button2);



Calendar calendar = Calendar.getInstance();
calendar.add(Calendar.DATE, -5);

w_sifpartod = new JFormattedTextField(f_sifpart);
w_sifpartdo = new JFormattedTextField(f_sifpart);
w_datumod = new JFormattedTextField(f_datum);
w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));


// The default partner range is 0 to 999999, covering every code the six-digit field can show.
w_sifpartod.setValue(new Integer(0));
w_sifpartdo.setValue(new Integer(999999));


// datum do: danas za tekucu godinu, inace 31.12. zadane godine
GregorianCalendar danas = new GregorianCalendar();
GregorianCalendar ddo = new GregorianCalendar();
// When the login year is the current year, the end date is today. For any other year it is the
// last day of that year: the fields are set to day 31, month 11 and year p_godina, and the
// calendar resolves them together on getTimeInMillis, keeping the current time of day.
if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina))
 w_datumdo.setValue(new Date());

      else { ddo.set(Calendar.DATE,31);
             ddo.set(Calendar.MONTH,11);
             ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
             java.util.Date doset = new java.util.Date();
             doset.setTime(ddo.getTimeInMillis());
             w_datumdo.setValue(doset);
            }




// The start date is always the first day of January of the login year, built the same way as the
// end date.
GregorianCalendar dod = new GregorianCalendar();
dod.set(Calendar.DATE,1);
dod.set(Calendar.MONTH,0);
dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
java.util.Date odset = new java.util.Date();
odset.setTime(dod.getTimeInMillis());
w_datumod.setValue(odset);



// Each combo is bound to its code field and receives the company code myargv[0], so the partner
// choices stay tied to that field and company.
Csifpartod = new Tpartner_Combo(w_sifpartod,15,myargv[0]);
Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,myargv[0]);



// labele
JLabel w_sifpartodLabel = new JLabel ("Od partnera");
JLabel w_sifpartdoLabel = new JLabel ("Do partnera");
JLabel w_datumodLabel = new JLabel ("Od datuma");
JLabel w_datumdoLabel = new JLabel ("Do datuma");
JLabel bl_skok =new JLabel ("Svaki partner na svojoj stranici");
JLabel bl_godina =new JLabel ("Podaci samo iz godine prijave");
JLabel l_sort = new JLabel ("Podatke sortirati po");




w_sifpartodLabel.setLabelFor(w_sifpartod);
w_sifpartdoLabel.setLabelFor(w_sifpartdo);
w_datumodLabel.setLabelFor(w_datumod);
w_datumdoLabel.setLabelFor(w_datumdo);
bl_skok.setLabelFor(b_skok);




w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od kojega se listaju podaci"));
w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do kojgae se listaju podaci"));
w_datumod.setToolTipText("Datum od kojega se listaju podaci");
w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");


b_godina.setSelected(true);


w_sifpartod.setColumns(5);
w_sifpartdo.setColumns(5);
w_datumod.setColumns(6);
w_datumdo.setColumns(6);
b_skok.setSelected(false);



poruka = new JLabel("                                      ");
poruka.setHorizontalAlignment(SwingConstants.CENTER);
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));




    // pravi panel texct controlera

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // One GridBagConstraints object is reused for every cell, so each block below must reset
    // gridx, gridy, gridwidth and gridheight before setConstraints.
    c.insets.left = 5;


    textControlsPane.setLayout(gridbag);


    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;
    c.weighty = 0.0;


    //od datuma do datuma
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel,c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod,c);
    textControlsPane.add(w_datumod);

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel,c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo,c);
    textControlsPane.add(w_datumdo);

//sifrepartnera od do
    c.gridx = 0;
    // The rows used are 0, 2, 3, 6, 7, 8 and 10. GridBagLayout gives empty rows no height, so the
    // gaps do not add space.
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartodLabel,c);
    textControlsPane.add(w_sifpartodLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartod,c);
    textControlsPane.add(w_sifpartod);

    // The partner combo spans columns 2 and 3, matching the width of the "to date" label and field
    // in row 0.
    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpartod,c);
    textControlsPane.add(Csifpartod);


    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartdoLabel,c);
    textControlsPane.add(w_sifpartdoLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartdo,c);
    textControlsPane.add(w_sifpartdo);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpartdo,c);
    textControlsPane.add(Csifpartdo);

  //skok

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(bl_skok,c);
    textControlsPane.add(bl_skok);

    c.gridx = 2;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_skok,c);
    textControlsPane.add(b_skok);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(bl_godina,c);
    textControlsPane.add(bl_godina);

    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_godina,c);
    textControlsPane.add(b_godina);



    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sort,c);
    textControlsPane.add(l_sort);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button1,c);
    textControlsPane.add(button1);

    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button2,c);
    textControlsPane.add(button2);

	// REMAINDER makes the message label take the rest of the row, and CENTER together with the
	// label's centred text centres the red message under the form.
	c.gridwidth = GridBagConstraints.REMAINDER; //end row
	c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;
	c.gridy = 10;
	gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder( BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)) );



//Put everything together, using the content pane's BoxLayout.

    JPanel leftPane = new JPanel();
     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
     leftPane.setLayout(leftBox);
     leftPane.add(textControlsPane);

      JPanel buttonPane = new JPanel();
        JButton wok = new JButton("Ok");
        wok.setMnemonic(KeyEvent.VK_O);
        JButton wcancel = new JButton("Clear");
        wcancel.setMnemonic(KeyEvent.VK_O);
        JButton whelp = new JButton("Pomoć");
        whelp.setMnemonic(KeyEvent.VK_H);

       wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {

            // The checkbox is read on each press, not when the form is built, so the user's latest
            // choice is used.
            if (b_skok.isSelected()) w_filter="1";
            		else w_filter="0";

// An 18-slot array, all slots initially empty strings. Only indexes 0 to 13 are filled below, and
// Li04p15_1 reads the values by position.
String[] par={"","","","","","","","","","","","","","","","","",""};

                	                par[0]=p_poduzece;
			                          	par[1]=p_nivo;
			                          	par[2]=p_skladiste;
			                          	par[3]=p_trgovina;
			                          	par[4]=p_godina;
			                          	par[5]=p_status;
			                          	par[6]="Li04p15_1";


                try {
		                  // This assignment replaces the "Li04p15_1" stored just above, so par[6]
		                  // ends up holding the operator.
		                  par[6]=p_operater;
                      // The raw field texts are passed as typed in the fields' formats, not as
                      // parsed numbers or Date objects.
                      par[7]=w_sifpartod.getText();
                      par[8]=w_sifpartdo.getText();
  										par[9]=w_datumod.getText();
  										par[10]=w_datumdo.getText();
  										par[11]=w_filter;


  										// par[12] is "1" to limit the data to the login year, "0"
  										// for all years; par[13] is "1" to sort by payment date,
  										// "0" to sort by statement number.
  										if (b_godina.isSelected()) par[12]="1";
  										else par[12]="0";

  										if (button1.isSelected()) par[13]="1";
  										else par[13]="0";


                      Li04p15_1 myprg = new Li04p15_1();
                      // main is static, so the new instance is only used as the call target; the
                      // parameters reach the report only through par.
                      myprg.main(par);

                      // The message label is cleared only when the report call returns without
                      // throwing; on an exception the old text stays.
                      poruka.setForeground(Color.red); poruka.setText("");
                } catch (Exception ep) { ep.printStackTrace(); }

        }
      });


      wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {

        }
      });

        whelp.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent event) {
            // The help file path is helpDirectory, a slash, then the program constant and ".pdf",
            // passed as a one-element argument array to Fun.run.
            String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
            try {
            Fun.run(ppp);
            } catch (Exception e) {  e.printStackTrace(); }

     }
    });
    // Only Ok and Pomoć are added to the button row.
    buttonPane.add(wok);
    buttonPane.add(whelp);
     BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(buttonBox);

    //Put everything together, using the content pane's BoxLayout.
    JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
     contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    setContentPane(contentPane);


   }







	/**
	 * Does nothing; each button registers its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e)
     {

	}

     /**
      * Builds and shows the form. Any exception from the constructor, such as too few arguments or
      * a non-numeric year, is printed here and no window appears.
      */
     public static void main(String myargv[])
    {
     try
     		{
			 Li04p15 m = new Li04p15(myargv);
             m.setVisible(true);
		    }
		    catch(Exception e)
		    {
		    e.printStackTrace();
			System.out.println("Error in main");
		   }
    }








} // class
