/*
 * Collects a range of processing numbers and a range of OJ codes, plus a sort choice between code
 * and surname, and passes them to Od20p20_1.main as a twenty-slot string array. Database and help
 * settings come from IniXml.opcije. A JDBC connection is opened so that both processing-number
 * fields can start at the company's highest brobrad in tparmobr. main builds an instance and then
 * calls main_1, which reloads settings, reopens the connection, and shows a second instance.
 * Closing that window closes both connections.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Ispis Rekapitulacija plaća radnika po obradi i OJ
 *
 */

public class Od20p20 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help file: the Pomoć button opens helpDirectory + "/" + "Od20p20" + ".pdf".
	 */
	public String w_prghelp    = "Od20p20";
	public String helpDirectory  = "";
	public String databaseDirectory  = "";
	public String sNameOfPdf    = "";
	public String acrobatpath   = "";
	public String pdfDirectory  = "";
	public String dbDriver      = "";
	public String dbUrl         = "";
	public String dbUser        = "";
	public String dbPassword    = "";
	public Connection con;
    /**
     * main_1 appends ".pdf" to this title and prefixes pdfDirectory with no separator between
     * them.
     */
    public String naziv_liste = "Popis plaća radnika ";
    public JFrame frame;
	/**
	 * These hold the first seven launch arguments, in order, and are copied unchanged into
	 * par[0]..par[6] when Ok is pressed.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	public String w_filter    = "";
	public String werrmsg    = "";
	protected JLabel poruka = new JLabel(" ");
	public Torgjed_Combo Csifojod;
	public Torgjed_Combo Csifojdo;
	private JCheckBox  b_oj;
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;
	private JFormattedTextField w_sifojod;
	private JFormattedTextField w_sifojdo;
	private JRadioButton button4;
	private JRadioButton button5;
	
	// ======================================================================
	public Od20p20(String [] args)
	{ super.setTitle("Rekapitulacija plaća radnika po OJ");

	  // args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException before any
	  // component exists.
	  p_poduzece = args[0];
	  p_nivo     = args[1];
	  p_skladiste= args[2];
	  p_trgovina = args[3];
	  p_godina   = args[4];
	  p_status   = args[5];
	  p_operater = args[6];
		
	  try
		{
		 // A failed settings load is only printed, and the constructor goes on to the lookups
		 // below.
		 IniXml.IniXml();
		}
	  catch (Exception ep)
	    {
		  ep.printStackTrace();
	    } 

      // Any missing key yields the literal "N/A", so a missing dbDriver makes Class.forName below
      // fail and leaves con null.
      helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
      dbUser           = IniXml.opcije.get("dbUser", "N/A");
      dbPassword       = IniXml.opcije.get("dbPassword", "N/A");

    try 
      {
         String databaseDriverName = dbDriver; 
         // newInstance on the driver class lets drivers that register themselves in a static block
         // do so before getConnection.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } 
    catch (Exception sqle) {sqle.printStackTrace();
                            System.out.println(sqle.getMessage());}

	// The "######" pattern formats whole numbers with no grouping, so 1234 is shown as "1234". All
	// four range fields share this format object.
	DecimalFormat f_brobrad = new DecimalFormat("######");
    w_brobradod = new JFormattedTextField(f_brobrad);
    w_brobraddo = new JFormattedTextField(f_brobrad);
    // Both bounds start at the latest processing number, so the default range covers one
    // processing run, e.g. a maximum of 57 gives 57 to 57. Each call runs its own query.
    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

	w_sifojod = new JFormattedTextField(f_brobrad);
    w_sifojdo = new JFormattedTextField(f_brobrad);
    // The OJ range defaults to 1..9999, which covers every code of up to four digits.
    w_sifojod.setValue(new Integer(1));
    w_sifojdo.setValue(new Integer(9999));

	// Each combo is constructed with its matching OJ field, the company code and the numbers 15
	// and 40, all passed through as given.
	Csifojod = new Torgjed_Combo(w_sifojod,15,p_poduzece,40);
	Csifojdo = new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);
	b_oj = new JCheckBox();

	// The ButtonGroup below makes the two choices exclusive, with Šifri selected first, so par[12]
	// always gets exactly one of "1" or "2".
	button4 = new JRadioButton("Šifri",true);
    button5 = new JRadioButton("Prezimenu",false);

	JLabel w_brobradodLabel = new JLabel("Od obrade");
	JLabel w_brobraddoLabel = new JLabel("Do obrade");
	JLabel w_sifojodLabel = new JLabel("Od OJ");
	JLabel w_sifojdoLabel = new JLabel("Do OJ");
	
	w_brobradodLabel.setLabelFor(w_brobradod);
	w_brobraddoLabel.setLabelFor(w_brobraddo);
	w_sifojodLabel.setLabelFor(w_sifojod);
	w_sifojdoLabel.setLabelFor(w_sifojdo);
	
	ButtonGroup group2 = new ButtonGroup();
	group2.add(button4);
	group2.add(button5);

	java.util.Calendar calendar = java.util.Calendar.getInstance();
	calendar.add(java.util.Calendar.DATE,-5);

    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
    w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
    w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
    b_oj.setToolTipText("");
    // Starts checked, so par[7] is "1" unless the box is cleared.
    b_oj.setSelected(true);

    w_brobradod.setColumns(6);
    w_brobraddo.setColumns(6);
    w_sifojod.setColumns(6);
    w_sifojdo.setColumns(6);

	JPanel textControlsPane = new JPanel();

	JButton wok = new JButton("Ok");
	JButton wcancel  = new JButton("Clear");
	JButton whelp  = new JButton("Pomoć");

	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);

	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));

    // XmFormLayout finds components by the string keys used in the add calls below, so every name
    // here must match a key exactly. For example, "w_brobradod.left=w_brobradodLabel.right+25"
    // puts the field 25 px to the right of its label, and each following row sits 16 px below the
    // previous label.
    String [] constraints = new String[]
        {"w_brobradodLabel.top=form.top+20",
         "w_brobradodLabel.left=form.left+20",
         "w_brobradod.top=w_brobradodLabel.top",
         "w_brobradod.left=w_brobradodLabel.right+25",
         "w_brobraddoLabel.top=w_brobradodLabel.top",
         "w_brobraddoLabel.left=w_brobradod.right+20",
         "w_brobraddo.top=w_brobraddoLabel.top",
         "w_brobraddo.left=w_brobraddoLabel.right+20",
         "w_sifojodLabel.top=w_brobradodLabel.bottom+16",
         "w_sifojodLabel.left=w_brobradodLabel.left",
         "w_sifojod.top=w_sifojodLabel.top",
         "w_sifojod.left=w_brobradod.left",
         "Csifojod.vcenter=w_sifojodLabel.vcenter",
         "Csifojod.left=w_brobraddoLabel.left",
         "w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
         "w_sifojdoLabel.left=w_sifojodLabel.left",
         "w_sifojdo.top=w_sifojdoLabel.top",
         "w_sifojdo.left=w_sifojod.left",
         "Csifojdo.vcenter=w_sifojdoLabel.vcenter",
         "Csifojdo.left=Csifojod.left",
         "button4.top=w_sifojdo.bottom+16",
         "button4.left=w_sifojdo.left",
         "button5.top=button4.top",
         "button5.left=w_brobraddo.left",
         "por.bottom=wcancel.top-4",
         "por.hcenter=form.hcenter",
         "wok.bottom=form.bottom-8",
         "wok.right=form.hcenter-20",
         "wcancel.bottom=wok.bottom",
         "wcancel.top=wok.top",
         "wcancel.left=wok.right+4",
         "whelp.bottom=wcancel.bottom",
         "whelp.top=wcancel.top",
         "whelp.left=wcancel.right+4"};
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

	textControlsPane.setLayout(mfm);

	// This preferred size is replaced in practice, because main_1 sizes the frame to 500x230.
	textControlsPane.setPreferredSize(new Dimension(300, 300));

	textControlsPane.add("w_brobradodLabel",w_brobradodLabel);
	textControlsPane.add("w_brobradod",w_brobradod);
	textControlsPane.add("w_brobraddoLabel",w_brobraddoLabel);
	textControlsPane.add("w_brobraddo",w_brobraddo);
	textControlsPane.add("w_sifojodLabel",w_sifojodLabel);
	textControlsPane.add("w_sifojod",w_sifojod);
	textControlsPane.add("Csifojod",Csifojod);
	textControlsPane.add("w_sifojdoLabel",w_sifojdoLabel);
	textControlsPane.add("w_sifojdo",w_sifojdo);
	textControlsPane.add("Csifojdo",Csifojdo);
    textControlsPane.add("button4",button4);
	textControlsPane.add("button5",button5);
	textControlsPane.add("por",por);
	textControlsPane.add("wcancel",wcancel);
	textControlsPane.add("whelp",whelp);
	textControlsPane.add("wok",wok);

	setContentPane(textControlsPane);

	wok.addActionListener ( new ActionListener()
        {
         public void actionPerformed(ActionEvent e)
           {
            // All twenty slots start as "" rather than null, so positions not filled here (13..19)
            // reach Od20p20_1 as empty strings.
            String [] par = {"","","","","","","","","","","","","","","","","","","",""};

            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Od20p20_1";

            try
             {
                 par[6] = p_operater;
                 if (b_oj.isSelected())
                    par[7] = "1";
                 else
                    par[7] = "0";
                 // getText sends the text as it is displayed, not a committed value, so an edit
                 // the formatter has not yet accepted is still passed through.
                 par[8] = w_brobradod.getText();
                 par[9] = w_brobraddo.getText();
                 par[10] = w_sifojod.getText();
                 par[11] = w_sifojdo.getText();
                 if(button4.isSelected())
			         par[12] = "1";
                 if(button5.isSelected())
			         par[12] = "2";

                // The report runs synchronously on the event thread, so this dialog does not
                // respond until main returns.
                Od20p20_1 myprg = new Od20p20_1();
                myprg.main(par);

                // This line is reached only if no exception was thrown, so the message label is
                // cleared only after a completed run.
                poruka.setForeground(Color.red);
                poruka.setText("");
             }
           catch (Exception ep)
             {
              ep.printStackTrace();
             }
           }
        });

	wcancel.addActionListener ( new ActionListener()
        {
         public void actionPerformed(ActionEvent e)
           {
           }
        });

	whelp.addActionListener ( new ActionListener()
        {
         public void actionPerformed(ActionEvent e)
           {
            // Builds a single-element argument array holding the help PDF path for Fun.run.
            String ppp [] = {helpDirectory
                            +"/"
                            +w_prghelp+".pdf"};
            try
              {
               Fun.run(ppp);
              }
            catch(Exception ex)
              {
               ex.printStackTrace();
              }
            }
        });

    }

	/**
	 * Returns the largest brobrad for the given company. It returns 0 if no row comes back or if
	 * any exception occurs, including a null con, whose NullPointerException is caught here.
	 */
	private int GetBroj(String w_poduzece)
	{
	 String sql;
	 int res = 0;
      try
       {
	     sql = " select max(brobrad)    "
	          +"  from  tparmobr  "
	          +" where poduzece = ?";

         // The company code is bound as a parameter rather than concatenated into the SQL text.
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         ResultSet rs = stmt_read.executeQuery();

         if (rs.next()) {
		res = Fun.myGetInt(rs, 1);
         }
         rs.close();
         stmt_read.close();
       }
     catch (Exception sqle) {sqle.printStackTrace();
                             System.out.println(sqle.getMessage());
       }
	 return(res);
    }

	/**
	 * Required by the ActionListener interface; each button uses its own anonymous listener
	 * instead.
	 */
	public void actionPerformed (ActionEvent e) 
	{
	}

	/**
	 * Repeats the constructor's settings load so this object's fields are current, then replaces
	 * its connection and opens the visible window.
	 */
	public void main_1(String [] args)
	{
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];
		
      try
		{
		 IniXml.IniXml();
		}
      catch (Exception ep)
	    {
		  ep.printStackTrace();
	    } 

      helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath	   = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
      dbUser           = IniXml.opcije.get("dbUser", "N/A");
      dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
        // Example: pdfDirectory "X" gives "XPopis plaća radnika .pdf".
        sNameOfPdf = pdfDirectory + (naziv_liste + ".pdf");

    try 
      {
         // Closes the connection opened by this object's constructor before a new one is assigned,
         // so the old one is not left open.
         if (con != null) con.close();
      } 
    catch (Exception sqle) {sqle.printStackTrace();}

    try 
      {
         String databaseDriverName = dbDriver; 
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } 
    catch (Exception sqle) {sqle.printStackTrace();
                            System.out.println(sqle.getMessage());}

	// A second frame is built here from the same arguments; the window listener attached below
	// closes both the connection of this object and the connection opened by that new frame's own
	// constructor.
	frame = new Od20p20(args);
	frame.addWindowListener(new WindowAdapter() 
      {
       public void windowClosing (WindowEvent e) 
       {

    try 
      {
         // Both closes share one try, so if the first throws (for example, con is null), the
         // frame's connection is not closed.
         con.close();
         ((Od20p20) frame).con.close();
      } 
    catch (Exception sqle) {sqle.printStackTrace();
                            System.out.println(sqle.getMessage());}
       }
      });
		
    // The size is set before Fun.center so the centering uses the final 500x230 dimensions.
    frame.setSize(500, 230);
    Fun.center(frame);
    frame.setVisible(true);
	}
	
/**
 * Launch arguments go to both the constructor and main_1, so both need at least seven entries.
 */
public static void main(String [] args) 
    {
	  Od20p20 m = new Od20p20(args);
	  m.main_1(args);
       }
}
