/*
 * Builds a window with from/to ranges for article codes (w_sifartod/do), w_primkaod/do, prices by
 * date (w_datumod/do) and goods groups (w_robod/do), then passes the typed values on. main calls
 * main_1, which reads IniXml settings, opens a JDBC connection, and builds, centers and shows a
 * second frame. On that frame, OK hides and disposes the window, collects the field text through
 * Mp45p01_13_ret and hands it to Mp45p01.pomrefresh. The Artikli button opens Mp25p01_art with the
 * context codes and the article field that last lost focus. Disposing the window fires
 * windowClosed, which closes the connection.
 */
package hr.obradex.mpvp.mp45p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp45p01_13 extends MyJFrame implements ActionListener
{
        /**
         * Base name of the help PDF; for example, with helpDirectory "/help", the help button
         * opens "/help/Mp45p01_13.pdf".
         */
        public String  w_prghelp = "Mp45p01_13";
   	public String  helpDirectory = "";
	public String  databaseDirectory = "";
	/**
	 * Set in main_1 by plain concatenation of pdfDirectory, naziv_cjenika and ".pdf", with no
	 * separator added between them.
	 */
	public String  sNameOfPdf = "";
	public String  acrobatpath = "";
	public String  pdfDirectory = "";
	public String  dbDriver = "";
	public String  dbUrl = "";
	public String  dbUser = "";
	public String  dbPassword = "";
	public Connection con;
	public  String naziv_cjenika = "select artikala";
	/**
	 * The constructor points this at its own instance, so each frame's OK listener hides and
	 * disposes that same frame; main_1 reassigns it on the launching instance to the frame it
	 * shows.
	 */
	public  Mp45p01_13 frame;

    /**
     * Context codes copied from args[0] to args[6]; p_poduzece must parse as an int because the
     * constructor builds the group combos with Integer.parseInt.
     */
    public  String p_poduzece="0";
    public  String p_nivo="0";
    public  String p_skladiste="0";
    public  String p_trgovina="0";
    public  String p_godina="0";
    public  String p_status="0";
    public  String p_operater="";
    public  String w_filter = "";
    protected JLabel poruka;
    public  String werrmsg = " ";

	public  JFormattedTextField w_sifartod;
	public  JFormattedTextField w_sifartdo;
	public  JFormattedTextField w_primkaod;
	public  JFormattedTextField w_primkado;

	public  JFormattedTextField w_datumod;
	public  JFormattedTextField w_datumdo;
	public  JFormattedTextField w_robod;
	public  JFormattedTextField w_robdo;
        public Trobgrup_Combo Crobod;
        public Trobgrup_Combo Crobdo;
        public final JButton wartikli;
        PreparedStatement  stmt1;
        public Tporez_Combo Csifporod;
        public Tporez_Combo Csifpordo;

	public  JCheckBox b_sifart;
	public  JCheckBox b_barcode;
	public  JCheckBox b_select;

    /**
     * Stays 0 until OK is pressed; Mp45p01_13_ret fills its array only when this is 1.
     */
    public int pritisnut_ok = 0;

    /**
     * Static, so it is shared by every instance; it holds whichever article field lost focus last
     * and stays null until one does.
     */
    public  static JComponent p_artikal;
    public Mp45p01_13 (String[] args)
    {
	super();

        super.setTitle("Selektiranje artikla za štampu cijena");

	frame = this;

        // args needs at least seven entries, or the constructor throws
        // ArrayIndexOutOfBoundsException before any window is built.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

	// Neither pattern uses grouping, so the upper default 999999999 shows as plain digits, and the
	// fields hold whole numbers only.
	DecimalFormat f_sifart = new DecimalFormat("########0");
	DecimalFormat f_sifrogr = new DecimalFormat("###0");
	w_sifartod = new JFormattedTextField(f_sifart);
	w_sifartdo = new JFormattedTextField(f_sifart);
	w_primkaod = new JFormattedTextField(f_sifrogr);
	w_primkado = new JFormattedTextField(f_sifrogr);
	w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

	w_robod        =  new JFormattedTextField(f_sifrogr);
	w_robdo        =  new JFormattedTextField(f_sifrogr);

        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));

        // Each combo is bound to its text field (w_robod or w_robdo) and to the company code; a
        // non-numeric p_poduzece throws NumberFormatException here.
        Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
        Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));

        JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
        JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));

	w_robod.setColumns(3);
	w_robdo.setColumns(3);
	w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
	w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

	b_sifart = new JCheckBox();
	b_barcode = new JCheckBox();
	b_select = new JCheckBox();

        // The defaults cover the full article range 0 to 999999999 and receipt range 0 to 999999;
        // both date fields start at the current day, so by default only that day is covered.
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999));
        w_primkaod.setValue(new Integer(0));
        w_primkado.setValue(new Integer(999999));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());

        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
        JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
        JLabel b_barcodeLabel = new JLabel(Fun.Convert("Prenesti barcodove "));
        JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_primkaodLabel.setLabelFor(w_primkaod);
        w_primkadoLabel.setLabelFor(w_primkado);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        b_sifartLabel.setLabelFor(b_sifart);
        b_barcodeLabel.setLabelFor(b_barcode);
        b_selectLabel.setLabelFor(b_select);

	w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
	w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
	w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
	w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
	w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
	w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
	b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
	b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
	b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));

	w_sifartod.setColumns(5);
	w_sifartdo.setColumns(5);
	w_primkaod.setColumns(4);
	w_primkado.setColumns(4);
	w_datumod.setColumns(6);
	w_datumdo.setColumns(6);

	b_sifart.setSelected(true);
	b_barcode.setSelected(true);
	b_select.setSelected(true);


       	poruka = new JLabel("                                       ");
       	poruka.setHorizontalAlignment(JLabel.CENTER);

        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Clicking the Artikli button takes focus from an article field, so focusLost runs first
        // and the picker gets the field the user was just in.
        w_sifartod.addFocusListener(new FocusAdapter(){
             public void focusLost(FocusEvent e)
             {
              p_artikal = w_sifartod;
             }
        });
        w_sifartdo.addFocusListener(new FocusAdapter(){
             public void focusLost(FocusEvent e)
             {
              p_artikal = w_sifartdo;
             }
        });

               // Create a panel that uses GridBagLayout.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // The single constraints object is reused for every cell; setConstraints stores a copy, so
        // later changes to c do not move components already added.
        GridBagConstraints c = new GridBagConstraints();
	c.insets.left  = 5;
	c.insets.top   = 5;

        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill   = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartodLabel, c);
        textControlsPane.add(w_sifartodLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartod, c);
        textControlsPane.add(w_sifartod);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdoLabel, c);
        textControlsPane.add(w_sifartdoLabel);

        c.gridx = 3;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdo, c);
        textControlsPane.add(w_sifartdo);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_primkaodLabel, c);
        textControlsPane.add(w_primkaodLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_primkaod, c);
        textControlsPane.add(w_primkaod);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_primkadoLabel, c);
        textControlsPane.add(w_primkadoLabel);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_primkado, c);
        textControlsPane.add(w_primkado);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robodLabel, c);
        textControlsPane.add(w_robodLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robod, c);
        textControlsPane.add(w_robod);

        // The group combo spans columns 2 and 3 beside its code field, filling the space that the
        // "do" label and field use in the rows above.
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Crobod, c);
        textControlsPane.add(Crobod);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robdoLabel, c);
        textControlsPane.add(w_robdoLabel);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robdo, c);
        textControlsPane.add(w_robdo);

        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Crobdo, c);
        textControlsPane.add(Crobdo);

        // Rows 5 to 7 hold no components and take no height, so the message label, centered across
        // all columns, sits directly under the goods-group rows.
        c.gridwidth=GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 8;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory
                .createCompoundBorder(BorderFactory
                        .createTitledBorder(""), BorderFactory
                        .createEmptyBorder(5, 5, 5, 5)));


         JPanel leftPane = new JPanel();
         BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.PAGE_AXIS);
         leftPane.setLayout(leftBox);
         leftPane.add(textControlsPane);


    	 JPanel p = new JPanel();
    	 final JButton wok = new JButton("Ok");
         wartikli = new JButton("Artikli");
    	 final JButton wcancel = new JButton(Fun.Convert("Clear"));

   	 final JButton whelp = new JButton(Fun.Convert("Pomo}"));

        whelp.setMnemonic(KeyEvent.VK_H);
	wartikli.setMnemonic(KeyEvent.VK_A);
	wok.setMnemonic(KeyEvent.VK_O);

        // Opens the article picker with the caller's context codes and the last-focused article
        // field.
        wartikli.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
        // Nine slots; 0 to 5 carry the context codes, 6 the operator and 7 and 8 are "0".
        String[] par = {"","","","","","","","",""};
          par[0] = p_poduzece;
           par[1] = p_nivo;
           par[2] = p_skladiste;
           par[3] = p_trgovina;
           par[4] = p_godina;
           par[5] = p_status;
           par[6] = "Mp30p01_1";
          try
          {
	   // The value written here replaces the one set just above, so par[6] always reaches
	   // Mp25p01_art as the operator code.
	   par[6] = p_operater;
	   par[7] = "0";
	   par[8] = "0";
           // The picker is given the static p_artikal field; if neither article field has lost
           // focus yet, it receives null.
           Mp25p01_art mp30 = new Mp25p01_art(par,p_artikal);
           mp30.main(par,p_artikal);
           // Clears the message label after the picker returns without an exception.
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(" "));
         }
           catch (Exception ep)
         {
           ep.printStackTrace();
         }
        }
        } );

        // OK hides and disposes the frame, and dispose fires the windowClosed listener from
        // main_1, which closes the connection.
        wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          try
          {
              frame.setVisible(false);
              frame.dispose();
              // Must be set before Mp45p01_13_ret is called; with the flag still 0 that method
              // would return only empty strings.
              pritisnut_ok = 1;
              String par[] = {"","","","","","","","","",""};
              // The ten-element array built above is replaced by the twelve-element array that
              // Mp45p01_13_ret returns.
              par = Mp45p01_13_ret();
              Mp45p01.pomrefresh(par);
           }
           catch (Exception ep)
           {
                ep.printStackTrace();
           }
        }
        } );

        wcancel.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e)
	{
        }
        } );

        whelp.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent event) {
     	// helpDirectory is copied into the shown frame by main_1; on a frame that never got it the
     	// path would begin with a bare "/".
     	String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
     	try
     	{
      		Fun.run(ppp);
     	}
     	catch (Exception e)
     	{
      		e.printStackTrace();
     	}
    	}
    	} );


	p.add(wok);
	p.add(wartikli);
	p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.LINE_AXIS);
        p.setLayout(leftBox1);


        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.PAGE_AXIS);
        contentPane.setLayout(box);

        // Put everything together and make the window.

        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);

    }


     public void actionPerformed(ActionEvent e)
     {

     }

       /**
        * Returns twelve strings: indices 0 to 7 hold the raw text of the eight range fields in
        * on-screen order (articles, receipts, dates, groups, each from then to); indices 8 to 11
        * stay empty.
        */
       String[] Mp45p01_13_ret()
       {
       String[] par = {"","","","","","","","","","","",""};

       // If OK was never pressed, all twelve entries stay empty strings.
       if(pritisnut_ok == 1)
       {
               // getText returns the displayed text, not the committed value, so a number or date
               // still being edited is passed exactly as typed, for example a date as "dd.MM.yyyy"
               // text.
               par[0] = (String)w_sifartod.getText();
               par[1] = (String)w_sifartdo.getText();
               par[2] = (String)w_primkaod.getText();
               par[3] = (String)w_primkado.getText();
               par[4] = (String)w_datumod.getText();
               par[5] = (String)w_datumdo.getText();
               par[6] = (String)w_robod.getText();
               par[7] = (String)w_robdo.getText();

               // Resets the message label once the values have been collected.
               poruka.setText(new String("     "));
       }

        return par;
       }

    /**
     * Loads settings, opens the database connection, then builds and shows the working frame; the
     * instance it runs on only launches.
     */
    public void main_1(String[] args)
    {
	// Repeats the constructor's copy of the context codes onto the launching instance, so args
	// needs seven entries here too.
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];


    	try
    	{
      		// If loading settings fails, the stack trace is printed and the method continues with
      		// whatever IniXml.opcije then holds.
      		IniXml.IniXml();
    	}
			catch(Exception ep)
    	{
       		ep.printStackTrace();
    	}

	// Every setting is read with "N/A" passed as the default value.
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");

	sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        try
        {
                String databaseDriverName = (dbDriver);
	            // Loading the driver class registers it with DriverManager; any failure here or in
	            // getConnection is printed and leaves con null.
	            Class.forName(databaseDriverName).newInstance();
	            con = (Connection) DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
                sqle.printStackTrace();System.out.println(sqle.getMessage());
        }



	// A second frame is built from the same args, and only this one is shown; its constructor
	// parses p_poduzece again.
	frame = new Mp45p01_13(args);
	frame.helpDirectory = helpDirectory;


	// The listener uses con from this launching instance; if the connection was never opened,
	// close throws NullPointerException, which is caught and printed.
	frame.addWindowListener(new WindowAdapter() {
      	public void windowClosed(WindowEvent e)
      	{
      		try
      		{
			      con.close();
      		}
		      catch (Exception sqle)
	       	{
		       	sqle.printStackTrace();System.out.println(sqle.getMessage());
		      }
      	}
    	});

	// A fixed size of 600 by 300 pixels is set before Fun.center is called, so centering uses the
	// final size.
	frame.setSize(600,300);

	Fun.center(frame);

	frame.setVisible(true);
	}

	/**
	 * The instance built here runs main_1, which builds and shows the frame the user sees; this
	 * instance's own window is never made visible.
	 */
	public static void main(String[] args)
	{

    	Mp45p01_13 m = new Mp45p01_13(args);
    	m.main_1(args);
	}


}
