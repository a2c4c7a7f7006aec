/*
 * Shows a form that gathers the criteria for picking articles whose prices are to be printed: an
 * article code range, a receipt range, a date range, a terminal list number, an action number, a
 * record number and a flag for price changes only. The constructor reads its context from seven
 * arguments and from IniXml settings, builds the fields with their defaults, lays them out and
 * wires the buttons. The Artikli button opens an article picker aimed at whichever article field
 * last lost focus, held in the static p_artikal. OK hides the window, sets pritisnut_ok and passes
 * the values gathered by Mp42p06_13_ret to Mp42p09.pomrefresh, while Help opens a PDF. main builds
 * an instance and calls main_1 on it, which opens its own JDBC connection, builds and shows a
 * second instance and closes that connection when the window closes.
 */
package hr.obradex.mpvp.mp42p09;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.BorderLayout;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp42p09_13  extends MyJFrame implements ActionListener 
														   { 

	/**
	 * Base name of the help PDF; the Help button turns it into helpDirectory + "/" + this +
	 * ".pdf".
	 */
	public  String     w_prghelp  = "Mp42p09_13";
	public  String     helpDirectory = "";
	public  String     databaseDirectory = "";
	public  String     sNameOfPdf = "";
	public  String     acrobatpath = "";
	public  String     pdfDirectory = "";
	public  String     dbDriver = "";
	public  String     dbUrl = "";
	public  String     dbUser = "";
	public  String     dbPassword = "";

    public  Connection con;

	/**
	 * Joined to pdfDirectory with no separator to form sNameOfPdf, so pdfDirectory must end with
	 * its own path separator.
	 */
	public String naziv_cjenika= "select artikala";
	public String dateFormat = "";
	/**
	 * The constructor sets this to the instance itself, and the OK handler hides whatever it
	 * refers to; main_1 points it at the new instance it builds and shows.
	 */
	public Mp42p09_13 frame;

	/**
	 * The p_ fields hold args[0] to args[6] in declaration order and are forwarded in the same
	 * order to the article picker as par[0] to par[6].
	 */
	public String p_poduzece ="0";
	public String p_nivo ="0";

	public String p_skladiste ="0";
	public String p_trgovina ="0";
	public String p_godina ="0";
	public String p_status ="0";

	public String p_operater ="";
 		  /* POCETAK ZAJEDNICKIH DIJELOVA  */
	public String w_filter="";
	/* KRAJ ZAJEDNICKIH DIJELOVA  */  

	protected JLabel poruka;
	public String werrmsg=" ";
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_primkaod;
	public JFormattedTextField w_primkado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_termod;
	public JFormattedTextField w_akcija;
	public JFormattedTextField w_zapisnik;


	public final JButton wartikli= null;


	PreparedStatement stmt1;
	public Tporez_Combo Csifporod; 
	public Tporez_Combo Csifpordo;
	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;
	public JCheckBox b_fc1;

	/**
	 * Stays 0 until OK is pressed; Mp42p06_13_ret fills its result only when this is 1.
	 */
	public int pritisnut_ok = 0;

	/**
	 * Static, so one value is shared by every instance of this class; it stays null until one of
	 * the two article fields has lost focus, and it is the target handed to the article picker.
	 */
	public static JComponent p_artikal;

 /********************************************   

  main ctor_1 
   
  /********************************************/
  public Mp42p09_13(final String[] args) {
	super.setTitle ("Selektiranje artikle za \u0161tampu cijena - 10 x 4");
	frame=this;

	// args needs at least seven elements, indexes 0 to 6, or the constructor fails here with
	// ArrayIndexOutOfBoundsException.
	p_poduzece = args[0];
	p_nivo = args[1];

	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
     // A failure to load the settings is only printed, so the lookups below still run and fall
     // back to their defaults.
     try {
      IniXml.IniXml();
    } catch (Exception ep) {
       ep.printStackTrace();
    }
	// Each lookup passes "N/A" as its fallback value.
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	// For example, a pdfDirectory of "out/" gives "out/select artikala.pdf".
	sNameOfPdf =pdfDirectory + naziv_cjenika + ".pdf";

	// The connection comes from IniXml here; main_1 replaces it on the instance it runs on with
	// one it opens itself.
	con= IniXml.getConnection();

	/****************  Formatirani unosi  *********************/ 
	  DecimalFormat f_sifart = new DecimalFormat("########0");  
	  // Both patterns format whole numbers with no grouping and at least one digit, so 12345 shows
	  // as "12345"; the article pattern allows a wider field.
	  DecimalFormat f_sifrogr = new DecimalFormat("###0");  
	  // The date fields parse and display in this pattern, which is "dd/MM/yyyy" when the setting
	  // is absent.
	  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	  w_sifartod=new JFormattedTextField(f_sifart);
	  w_sifartdo=new JFormattedTextField(f_sifart);
	  w_primkaod=new JFormattedTextField(f_sifrogr);
	  w_primkado=new JFormattedTextField(f_sifrogr);
	  w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
	  w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
	  b_sifart = new JCheckBox();
	  b_barcode = new JCheckBox();
	  b_select = new JCheckBox();
	  b_fc1 = new JCheckBox();

	 w_sifartod.setValue(new Integer(0)); 
	 // Starting the range at 0 and ending it at 999999999 covers every article code up to nine
	 // digits.
	 w_sifartdo.setValue(new Integer(999999999)); 
	 // Both receipt bounds start at the same value, so by default the range covers a single
	 // receipt.
	 w_primkaod.setValue(new Integer(8071)); 
	 w_primkado.setValue(new Integer(8071)); 
	 w_datumod.setValue(Fun.myTo_Date("01-01-2024")); 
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
	 JLabel l_fc1 = new JLabel(Fun.Convert("Samo promjene cijena : "));
	 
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

	  b_fc1.setToolTipText(Fun.stringToHTMLString("Da uzme samo cijene \n koje u cjeniku imaju ozna\u010deno \n promjenu sa  1"));

	  w_sifartod.setColumns(5);  
	  w_sifartdo.setColumns(5);
 
	  w_primkaod.setColumns(4);
	  w_primkado.setColumns(4);
	  w_datumod.setColumns(6);
	  w_datumdo.setColumns(6);

      // The terminal list, action and record fields share the four-column whole-number format and
      // start at 0.
      w_termod=new JFormattedTextField(f_sifrogr);
	  w_termod.setValue(new Integer(0));
	  JLabel l_termod = new JLabel(Fun.Convert("Lista s terminala "));
	  w_termod.setColumns(4);
	  w_termod.setToolTipText(Fun.Convert("Broj liste s terminala u kojoj su cijene koje ho\u0107u od\u0161tampati"));

      w_akcija=new JFormattedTextField(f_sifrogr);
	  w_akcija.setValue(new Integer(0));
	  JLabel l_akcija = new JLabel(Fun.Convert("Akcija koju treba \u0161tampati"));
	  w_akcija.setColumns(4);
	  w_akcija.setToolTipText(Fun.Convert("Broj akcija u kojoj su cijene koje ho\u0107u od\u0161tampati"));

      w_zapisnik=new JFormattedTextField(f_sifrogr);
	  w_zapisnik.setValue(new Integer(0));
	  JLabel l_zapisnik = new JLabel(Fun.Convert("Zapisnik za \u0161tampu"));
	  w_zapisnik.setColumns(4);
	  w_zapisnik.setToolTipText(Fun.Convert("Broj zapisnika u kojem su cijene koje treba od\u0161tampati"));

	
	  b_sifart.setSelected(true);
	  b_barcode.setSelected(true);
	  b_select.setSelected(true);
	  b_fc1.setSelected(false);

	 // The spaces give the message label a width before any text is set, and red marks it as the
	 // status and error line.
	 poruka     = new JLabel("                                       ");
	 poruka.setHorizontalAlignment(SwingConstants.CENTER);
	 poruka.setForeground(Color.red);
	 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // remember the last article field left, so the article picker fills it
    w_sifartod.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            p_artikal=w_sifartod;
          }
        });

  // Same as the handler above but for the upper bound, so whichever field was left last wins.
  w_sifartdo.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            p_artikal=w_sifartdo;
          }
        });

     JPanel  textControlsPane   = new JPanel();
     GridBagLayout gridbag   = new GridBagLayout();
     GridBagConstraints c   = new GridBagConstraints();
      // The left and top insets set here stay on the shared constraints object for every cell
      // below.
      c.insets.left=5;  

     textControlsPane.setLayout(gridbag);

     // One GridBagConstraints is reused for every cell, so gridx and gridy are set before each add
     // and anchor stays WEST until the message row.
     c.anchor      = GridBagConstraints.WEST;
     c.fill        = GridBagConstraints.NONE;		  //reset to default
     c.weightx     = 0.0;				  //reset to default
     c.weighty     = 0.0;				  //reset to default
	   c.insets.top = 5;

     c.gridx       = 0;
     c.gridy       = 0;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_sifartodLabel, c);
 	 textControlsPane.add(w_sifartodLabel);
	 
     c.gridx       = 1;
     c.gridy       = 0;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_sifartod, c);
     textControlsPane.add(w_sifartod);
	 
     c.gridx       = 2;
     c.gridy       = 0;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_sifartdoLabel, c);
 	 textControlsPane.add(w_sifartdoLabel);

     c.gridx       = 3;
     c.gridy       = 0;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_sifartdo, c);
     textControlsPane.add(w_sifartdo);

     c.gridx       = 0;
     c.gridy       = 1;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_primkaodLabel, c);
 	 textControlsPane.add(w_primkaodLabel);
	 
     c.gridx       = 1;
     c.gridy       = 1;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_primkaod, c);
     textControlsPane.add(w_primkaod);
	 
     c.gridx       = 2;
     c.gridy       = 1;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_primkadoLabel, c);
 	 textControlsPane.add(w_primkadoLabel);

     c.gridx       = 3;
     c.gridy       = 1;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_primkado, c);
     textControlsPane.add(w_primkado);

	 c.gridx       = 0;
     c.gridy       = 2;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_datumodLabel, c);
 	 textControlsPane.add(w_datumodLabel);
	 
     c.gridx       = 1;
     c.gridy       = 2;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_datumod, c);
     textControlsPane.add(w_datumod);
	 
     c.gridx       = 2;
     c.gridy       = 2;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_datumdoLabel, c);
 	 textControlsPane.add(w_datumdoLabel);

     c.gridx       = 3;
     c.gridy       = 2;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_datumdo, c);
     textControlsPane.add(w_datumdo);

	 c.gridx       = 0;
     c.gridy       = 3;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(l_termod, c);
 	 textControlsPane.add(l_termod);
	 
     c.gridx       = 1;
     c.gridy       = 3;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_termod, c);
 	 textControlsPane.add(w_termod);

	 c.gridx       = 0;
     c.gridy       = 4;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(l_akcija, c);
 	 textControlsPane.add(l_akcija);
	 
     c.gridx       = 1;
     c.gridy       = 4;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_akcija, c);
 	 textControlsPane.add(w_akcija);

	 c.gridx       = 0;
     c.gridy       = 5;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(l_zapisnik, c);
 	 textControlsPane.add(l_zapisnik);
	 
     c.gridx       = 1;
     c.gridy       = 5;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(w_zapisnik, c);
 	 textControlsPane.add(w_zapisnik);


	 c.gridx       = 0;
     c.gridy       = 6;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(l_fc1, c);
 	 textControlsPane.add(l_fc1);
	 
     c.gridx       = 1;
     c.gridy       = 6;
     c.gridwidth   = 1;
     c.gridheight  = 1;
     gridbag.setConstraints(b_fc1, c);
 	 textControlsPane.add(b_fc1);

     // The message spans every remaining column of row 8 and is centred; row 7 holds no component.
     c.gridwidth   = GridBagConstraints.REMAINDER;
	 c.anchor      = GridBagConstraints.CENTER;
     c.gridx       = 0;
     c.gridy       = 8;
     gridbag.setConstraints(poruka, c);
 	 textControlsPane.add(poruka);

     textControlsPane.setBorder( BorderFactory.createCompoundBorder(
				  BorderFactory.createTitledBorder(""),
                                  BorderFactory.createEmptyBorder(5,5,5,5)));
     JPanel leftPane      = new JPanel();
     BoxLayout leftBox    = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
     leftPane.setLayout(leftBox);
     leftPane.add(textControlsPane);

      JPanel p = new JPanel();

		JButton wartikli = new buttonBlue("artikli","Artikli","","","",
		1,100,100,0,3,
		FunColor.C_desk_e_2.getRed(),FunColor.C_desk_e_2.getGreen(),FunColor.C_desk_e_2.getBlue(),12,
		new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/artikli.gif")),
		new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/artikli_over.gif")),20,10);
		wartikli.setMnemonic(KeyEvent.VK_A);
	
	  JButton wok      = new buttonBlue("Ok","Ok","","","",
		1,100,100,0,3,
		FunColor.C_desk_d_2.getRed(),FunColor.C_desk_d_2.getGreen(),FunColor.C_desk_d_2.getBlue(),12,
		new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/ok.gif")),
		new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")),20,10);
		wok.setMnemonic(KeyEvent.VK_H);

      JButton wcancel  = new buttonBlue("izlaz","Izlaz","","","",
		1,100,100,0,3,
		FunColor.C_desk_a_1.getRed(),FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(),12,
		new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),
		new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")),20,10);
		wcancel.setMnemonic(KeyEvent.VK_H);

	
		JButton whelp  = new buttonBlue("whelp","Pomo\u0107","","","",
		1,100,100,0,3,
		FunColor.C_desk_b_3.getRed(),FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),12,
		new ImageIcon(this.getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
		new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),20,10);
		whelp.setMnemonic(KeyEvent.VK_H);

	/* call selecttion selekcija artikala za ps */
     wartikli.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
			 String[] par         = {"","","","","","","","","" };
	         par[0]=p_poduzece;
	         par[1]=p_nivo;
	         par[2]=p_skladiste;
	         par[3]=p_trgovina;
	         par[4]=p_godina;
	         par[5]=p_status;
	         par[6]="Mp30p01_1";
			try {
			  	 // This overwrites the value just placed in par[6], so the picker receives the
			  	 // operator in that slot.
			  	 par[6]=p_operater;
				 par[7]="0";
				 par[8]="0";
				 // Any exception from either picker call skips the message reset below and is only
				 // printed.
				 new Mp25p01_art(par,p_artikal);
			  	 Mp25p01_art.main(par,p_artikal);
				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert(" "));
			} catch (Exception ep) {
     		     ep.printStackTrace();
			}

          }
     });

  wok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {
			try {
			   	// The frame is hidden before the flag is set, and the flag must be 1 before
			   	// Mp42p06_13_ret runs or every returned slot stays empty.
			   	frame.setVisible(false);
 	           	pritisnut_ok = 1;

				String[] res = {"","","","","","","","","","","","","" };
				
				// The placeholder array above is replaced by the fifteen-slot array this call
				// returns.
				res = Mp42p06_13_ret();
			    Mp42p09.pomrefresh(res);

			} catch (Exception ep) {
				    ep.printStackTrace();
			}
          }
     });

   wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e)
          {}
     });

   whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent A)
          {
		   String[] ppp    = {helpDirectory + "/" + w_prghelp  + ".pdf"};
		   try {
			   Fun.run(ppp);
		  } catch (Exception e) { e.printStackTrace(); }
           }
     });

	  // JPanel keeps its default FlowLayout, which ignores the BorderLayout constraint, so the
	  // buttons sit left to right in add order: OK, Artikli, Help.
	  p.add(wok,BorderLayout.CENTER);
      p.add(wartikli,BorderLayout.CENTER);
	  p.add(whelp,BorderLayout.CENTER);

      JPanel contentPane = new JPanel();
	  BoxLayout box= new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	  contentPane.setLayout(box);
	  contentPane.add(leftPane);
	  contentPane.add(p);
	  setContentPane(contentPane);
  }
  
    /**
     * Required by ActionListener; each button uses its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e){ }

/**
 * Returns fifteen strings: slots 0 to 8 hold the text of the nine input fields as shown, slot 9 is
 * "1" when only price changes are wanted and "0" otherwise, and slots 10 to 14 stay empty.
 */
String[]  Mp42p06_13_ret() {
	String[] par         = {"","","","","","","","","" ,"","","","","","" };
	// Before OK is pressed every slot is the empty string, so callers must check the contents
	// rather than the length.
	if (pritisnut_ok  == 1) { 
   		   par[0]=w_sifartod.getText();
		   par[1]=w_sifartdo.getText();
		   par[2]=w_primkaod.getText();
		   par[3]=w_primkado.getText();
		   par[4]=w_datumod.getText();
		   par[5]=w_datumdo.getText();
		   par[6]=w_termod.getText();
		   par[7]=w_akcija.getText();
		   par[8]=w_zapisnik.getText();
			if(b_fc1.isSelected()) {
			par[9] = "1";
			} else {
			 par[9]="0";
			}
			// Clearing the message runs only on the OK path.
			poruka.setText(new String("     "));
	}
return par; 
}

/**********************************************************************
 main_1
 **********************************************************************/
public void main_1(String[] args) {

	// Same seven-argument layout as the constructor; fewer than seven elements fails here.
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

	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");

	sNameOfPdf =pdfDirectory + naziv_cjenika + ".pdf";

	  // Loading the driver class by name registers it with DriverManager before the connection is
	  // requested.
	  try {
  		 String databaseDriverName = dbDriver ;
		 Class.forName(databaseDriverName).newInstance();
		 con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);

	   } catch (Exception sqle) {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	   }

	// The new frame's constructor sets its own fields and frame reference, so its buttons act on
	// the new window and not on this instance.
	frame = new Mp42p09_13(args);

	// The con inside the handler is this instance's field, so closing the window closes the
	// connection main_1 opened, not the one the new frame holds.
	frame.addWindowListener(new WindowAdapter() {				//Window Clossing Listener

		public void windowClosing(WindowEvent e) {
	    	try {
		  		con.close();
			 } catch (Exception sqle) {
				sqle.printStackTrace();
		 		System.out.println(sqle.getMessage());
	    	}
		}
	 });

	// The size is set first so that it is in place when Fun.center positions the frame.
	frame.setSize(450,350);
	Fun.center(frame);
	frame.setVisible(true);
 }


	public static void main(String[] args) {
		// The constructor reads the arguments once, and main_1 then reads them again and shows a
		// separate instance; m itself is not made visible here.
		Mp42p09_13 m = new Mp42p09_13(args );
		m.main_1(args);
	}
}
