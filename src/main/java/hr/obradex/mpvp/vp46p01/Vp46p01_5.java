/*
 * Builds a Swing filter form for a recapitulation report and hands the chosen ranges to
 * Vp46p01_51. main constructs one instance only to call main_1, which reads settings through
 * IniXml, opens a JDBC connection, and then builds and shows a second instance as the visible
 * window. The constructor copies the first seven arguments into the p_* fields and creates
 * formatted fields with wide default ranges. It lays them out in a grid and wires the buttons. The
 * print button packs the context values and the field texts into a fixed-position string array.
 * The articles button passes the article field that last lost focus to Mp25p01_art.
 */
package hr.obradex.mpvp.vp46p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp46p01_5 extends MyJFrame implements java.awt.event.ActionListener 
{

/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
 */
public String w_prghelp = "Vp46p01";

public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
/**
 * The four connection settings stay empty until main_1 fills them from IniXml, with "N/A" when a
 * key is absent.
 */
public String dbDriver = "";
public String dbUrl    = "";

public String dbUser   = "";
public String dbPassword = "";

public Connection con;

public String naziv_cjenika = "Rekapitulacija primki";

/**
 * Pattern used by both date fields when the constructor runs; main_1 reloads it later, but only on
 * the instance that calls it.
 */
public String dateFormat = "dd/MM/yyyy";

public JFrame frame;
/**
 * Context values taken from args[0] to args[6] in the constructor and again in main_1; the print
 * and articles buttons forward them as par[0] to par[6].
 */
public String  p_poduzece = "0";
public String p_nivo = "0";
public String   p_skladiste = "0";
public String p_trgovina   = "0";
public String p_godina = "0";
public String  p_status = "0";
public String p_operater = "";
public String w_filter = "";

/**
 * Red status line under the form; both launch buttons blank it after a successful call.
 */
protected JLabel poruka;                     // message to user
public String werrmsg = " ";  

public JFormattedTextField  w_sifartod;
public JFormattedTextField  w_sifartdo;

public JFormattedTextField  w_sifporod;
public JFormattedTextField  w_sifpordo;

public JFormattedTextField  w_robod;
public JFormattedTextField  w_robdo;

public JFormattedTextField  w_datumod;
public JFormattedTextField  w_datumdo;

public JFormattedTextField  w_odzap;
public JFormattedTextField  w_dozap;

public JFormattedTextField  w_odkase;
public JFormattedTextField  w_dokase;

public JFormattedTextField  w_odz;
public JFormattedTextField  w_doz;

public JFormattedTextField  w_uvjet;

/**
 * Final and assigned once in the constructor, so the anonymous listeners can rely on it.
 */
final public JButton   wartikli; 

public Tporez_Combo   Csifporod;
public Tporez_Combo   Csifpordo;

public Trobgrup_Combo Crobod;
public Trobgrup_Combo Crobdo;

public JCheckBox      b_kasa;
public JCheckBox      b_nazart;

/**
 * Static, so it is shared by every instance of the form; it stays null until either article field
 * loses focus, and that null is what the articles button forwards in that case.
 */
public static JComponent p_artikal;

/**
 * Not placed in a ButtonGroup, so each toggles on its own, and both start selected.
 */
JRadioButton butt_kasa;
JRadioButton butt_primka;

/**
 * Expects at least seven arguments; fewer throw ArrayIndexOutOfBoundsException, and a non-numeric
 * args[0] throws NumberFormatException when the goods-group combos are built.
 */
public Vp46p01_5 (String[] args)
{
  super.setTitle("Rekapitulacija stavaka automatskih zapisnika zapisnika VP");
  
  p_poduzece = args[0];
  p_nivo     = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina   = args[4];
  p_status   = args[5];
  p_operater = args[6];
  
  // The patterns have no grouping separator, so the upper bound 999999999 displays and is later
  // sent as the plain text "999999999".
  DecimalFormat        f_sifart  = new DecimalFormat("########0"); 
  DecimalFormat        f_sifrogr = new DecimalFormat("###0"); 
  
  
  w_sifartod    = new JFormattedTextField(f_sifart);
  w_sifartdo    = new JFormattedTextField(f_sifart);
  
  w_sifporod    = new JFormattedTextField(f_sifrogr);
  w_sifpordo    = new JFormattedTextField(f_sifrogr);
  
  w_robod       = new JFormattedTextField(f_sifrogr);
  w_robdo       = new JFormattedTextField(f_sifrogr);
  // Each date field gets its own SimpleDateFormat, so the two never share formatter state; both
  // start at the current day.
  w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  
  
  w_sifartod.setValue(new Integer(0));
  w_sifartdo.setValue(new Integer(999999999));
  
  w_sifporod.setValue(new Integer(0));
  w_sifpordo.setValue(new Integer(9999));
 
  w_robod.setValue(new Integer(0));
  w_robdo.setValue(new Integer(9999));
  
  w_datumod.setValue(new Date());
  w_datumdo.setValue(new Date());
  
 
  // Each combo is given the field it sits beside, so a choice there can be written back into that
  // field.
  Csifporod = new Tporez_Combo(w_sifporod, 15, p_poduzece);
  Csifpordo = new Tporez_Combo(w_sifpordo, 15, p_poduzece);
  
  // Trobgrup_Combo takes the company as an int while Tporez_Combo takes the raw string.
  Crobod    = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));    
  Crobdo    = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));




  JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
  JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
  JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
  JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
  JLabel w_robodLabel    = new JLabel(Fun.Convert("Od robne grupa "));
  JLabel w_robdoLabel    = new JLabel(Fun.Convert("Do robne grupe "));
   
  JLabel w_datumodLabel  = new JLabel(Fun.Convert("Od datuma"));
  JLabel w_datumdoLabel  = new JLabel(Fun.Convert("Do "));

  w_sifartodLabel.setLabelFor(w_sifartod);
  w_sifartdoLabel.setLabelFor(w_sifartdo);
  w_sifporodLabel.setLabelFor(w_sifporod);
  w_sifpordoLabel.setLabelFor(w_sifpordo);
  w_robodLabel.setLabelFor(w_robod);
  w_robdoLabel.setLabelFor(w_robdo);
 
  w_datumodLabel.setLabelFor(w_datumod);
  w_datumdoLabel.setLabelFor(w_datumdo); 
  
  
  w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
  w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
  
  w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
  w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
  
  w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
  w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

  
  w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista ")); 
  w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
 
  
 
  w_sifartod.setColumns(5);
  w_sifartdo.setColumns(5);
   
  w_sifporod.setColumns(3);
  w_sifpordo.setColumns(3);
  
  w_robod.setColumns(3);
  w_robdo.setColumns(3);
  
  w_datumod.setColumns(6);
  w_datumdo.setColumns(6);
  
  
  // The pattern allows up to six digits without grouping, matching the default upper bound 999999.
  DecimalFormat f_z = new DecimalFormat("#####0"); 
  
  w_odkase      = new JFormattedTextField(f_sifrogr);
  w_dokase      = new JFormattedTextField(f_sifrogr);
  
  // These two fields are not added to the panel, so par[17] and par[18] carry their initial 0 and
  // 999999.
  w_odz         = new JFormattedTextField(f_z);
  w_doz         = new JFormattedTextField(f_z);
  
  w_odkase.setValue(new Integer(0));
  w_dokase.setValue(new Integer(9999));
  
  w_odz.setValue(new Integer(0));
  w_doz.setValue(new Integer( 999999));
 
  JLabel w_odkaseLabel = new JLabel(Fun.Convert("Od kase "));
  JLabel w_dokaseLabel = new JLabel(Fun.Convert("Do kase"));
   
  JLabel w_odzLabel    = new JLabel(Fun.Convert("Od Z-a "));
  JLabel w_dozLabel    = new JLabel(Fun.Convert("Do Z-a"));

  
  
  
  
  w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
  w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
  
  w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
  w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));

  
  
  w_odkase.setColumns(3);
  w_dokase.setColumns(3);
   
  w_odz.setColumns(6);
  w_doz.setColumns(6);
  
  
  
  MaskFormatter f_naziv = null;
  // If the mask cannot be built, f_naziv stays null and the field below is created with a null
  // formatter.
  try { f_naziv = new MaskFormatter ("******************************"); } catch (Exception e1){}
  
  // The 30 '*' positions each accept any character; the label makes the text the contents of an
  // in( list.
  w_uvjet = new JFormattedTextField(f_naziv);
  
  // This field is not added to the panel either, so par[19] always carries this initial text.
  w_uvjet.setValue(new String("'R','A','U' "));
  
  JLabel w_uvjetLabel    = new JLabel(Fun.Convert("Oznaka artikla in ( ")); 
  
  w_uvjet.setToolTipText(Fun.Convert("Može in( 'R' ,'A' , 'U', 'N') "));

  w_uvjet.setColumns(20);
  
  //zapisnici
  DecimalFormat f_zap = new DecimalFormat("#####0"); 
  w_odzap       = new JFormattedTextField(f_zap);
  w_odzap.setValue(new Integer(0));
  JLabel l_odzap     = new JLabel (Fun.Convert("Od zapisnika "));
  w_odzap.setColumns(6);

  w_dozap = new JFormattedTextField(f_zap);
  w_dozap.setValue(new Integer(999999));
  JLabel l_dozap =     new JLabel(Fun.Convert("do zapisnika"));
  w_dozap.setColumns(6);

  
  butt_kasa = new JRadioButton ("Samo zapisnici za Izdatnice",true);
  butt_kasa.setToolTipText(Fun.Convert("Samo zapisnici za Izdatnice !!!")) ;
  
  butt_primka = new JRadioButton ("Samo zapisnici iz primki",true);
  butt_primka.setToolTipText(Fun.Convert("Samo zapisnici iz primki!!!")) ;
  
  
  poruka = new JLabel ("                                       ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER); 
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  // Records which article field the user left last; the articles button hands that field to
  // Mp25p01_art.
  w_sifartod.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
          p_artikal = w_sifartod;
      }
  });  
  
  w_sifartdo.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
          p_artikal = w_sifartdo;
      }
  });  
  
  JPanel textControlsPane = new JPanel();  
  GridBagLayout gridbag = new GridBagLayout();
  // One constraints object is reused for every cell, so each cell resets gridx, gridy and the
  // spans before setConstraints copies them.
  GridBagConstraints c = new GridBagConstraints();
  // A left and top inset of 5 pixels spaces every cell; anchor WEST left-aligns labels and fields.
  c.insets.left = 5;
  textControlsPane.setLayout(gridbag);

  c.anchor = GridBagConstraints.WEST;
  c.fill    = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty = 0.0;
  c.insets.top = 5;
  
  c.gridx = 0; c.gridy = 0;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifartodLabel, c);
  textControlsPane.add(w_sifartodLabel);
  
  c.gridx = 1; c.gridy = 0;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifartod, c);
  textControlsPane.add(w_sifartod);

  
  c.gridx = 0; c.gridy = 1;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifartdoLabel, c);
  textControlsPane.add(w_sifartdoLabel);
  
  c.gridx = 1; c.gridy = 1;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifartdo, c);
  textControlsPane.add(w_sifartdo);
  
  
  
  c.gridx = 0; c.gridy = 2;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifporodLabel, c);
  textControlsPane.add(w_sifporodLabel);
  
  c.gridx = 1; c.gridy = 2;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifporod, c);
  textControlsPane.add(w_sifporod);
 
  // Column 2 holds the combo belonging to the field in column 1 of the same row.
  c.gridx = 2; c.gridy = 2;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(Csifporod, c);
  textControlsPane.add(Csifporod);
  
  
  c.gridx = 0; c.gridy = 3;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifpordoLabel, c);
  textControlsPane.add(w_sifpordoLabel);
  
  c.gridx = 1; c.gridy = 3;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifpordo, c);
  textControlsPane.add(w_sifpordo);
  
  
  c.gridx = 2; c.gridy = 3;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(Csifpordo, c);
  textControlsPane.add(Csifpordo);
  
  
  c.gridx = 0; c.gridy = 4;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_robodLabel, c);
  textControlsPane.add(w_robodLabel);
  
  c.gridx = 1; c.gridy = 4;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_robod, c);
  textControlsPane.add(w_robod);
  
  c.gridx = 2; c.gridy = 4;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(Crobod, c);
  textControlsPane.add(Crobod);
  
  
  c.gridx = 0; c.gridy = 5;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_robdoLabel, c);
  textControlsPane.add(w_robdoLabel);
  
  c.gridx = 1; c.gridy = 5;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_robdo, c);
  textControlsPane.add(w_robdo);
  
  c.gridx = 2; c.gridy = 5;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(Crobdo, c);
  textControlsPane.add(Crobdo);
  
  
  
  c.gridx = 0; c.gridy = 6;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_datumodLabel, c);
  textControlsPane.add(w_datumodLabel);
  
  c.gridx = 1; c.gridy = 6;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_datumod, c);
  textControlsPane.add(w_datumod);
  
  
  c.gridx = 0; c.gridy = 7;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_datumdoLabel, c);
  textControlsPane.add(w_datumdoLabel);
  
  c.gridx = 1; c.gridy = 7;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_datumdo, c);
  textControlsPane.add(w_datumdo);
  
  
  c.gridx = 0; c.gridy = 8;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(l_odzap, c);
  textControlsPane.add(l_odzap);
  
  c.gridx = 1; c.gridy = 8;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_odzap, c);
  textControlsPane.add(w_odzap);
  
 
  
  c.gridx = 0; c.gridy = 9;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(l_dozap, c);
  textControlsPane.add(l_dozap);
  
  c.gridx = 1; c.gridy = 9;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_dozap, c);
  textControlsPane.add(w_dozap);
  
  
  c.gridx = 0; c.gridy = 10;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(butt_kasa, c);
  textControlsPane.add(butt_kasa);
  
  
  c.gridx = 0; c.gridy = 11;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(butt_primka, c);
  textControlsPane.add(butt_primka);
  
  
  // REMAINDER makes the message span the whole width; row 12 has no components, so GridBagLayout
  // gives it no height.
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0; c.gridy = 13;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);
  
  
  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder(""),
                            BorderFactory.createEmptyBorder(5, 5, 5, 5)));
   
   JPanel leftPane = new JPanel();
   BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);
   leftPane.add(textControlsPane);
   
   JPanel p = new JPanel();
   
		   
   wartikli = new JButton("Artikli"); 
   final JButton wcancel  = new JButton(Fun.Convert("Clear")); 
   final JButton whelp    = new JButton(Fun.Convert("Pomo}"));
   final JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
   
   // Mnemonics give Alt+H, Alt+A and Alt+P as shortcuts.
   whelp.setMnemonic(KeyEvent.VK_H);
   wartikli.setMnemonic(KeyEvent.VK_A);
   wstampa1.setMnemonic(KeyEvent.VK_P);

  
   
   
   wstampa1.addActionListener(new ActionListener() 
	   {
		   public void actionPerformed(ActionEvent e) 
		   {
			   
			   // Twenty-seven slots; positions 0 to 21 are filled below, and the rest are passed
			   // as empty strings.
			   String[] par = {"","","","","","","","","","","","","","","",
                               "","","","","","","","","","","",""};
			   par[0] =  p_poduzece;
			   par[1] =  p_nivo ;
		       par[2] =  p_skladiste;
		       par[3] =  p_trgovina;
		       par[4] =  p_godina;
		       par[5] =  p_status;
		       // Overwritten with the operator inside the try, so this literal never reaches the
		       // callee.
		       par[6] =  "Mp46p02_5";
			   
		     try 
		    	{
		    	 par[6] =  p_operater;
		    	 
		    	 // getText returns the displayed text, not the parsed value, so the callee
		    	 // receives strings such as "0" and "9999" exactly as formatted.
		    	 par[7] =  w_sifartod.getText( );
		    	 par[8] =  w_sifartdo.getText( );
			   
		    	 par[9] =  w_sifporod.getText( );
		    	 par[10] = w_sifpordo.getText( );
			   
		    	 par[11] = w_robod.getText( );
		    	 par[12] = w_robdo.getText( );
			 
		    	 // Dates travel as text in the pattern the field was built with, dd/MM/yyyy by
		    	 // default.
		    	 par[13] = w_datumod.getText( );
		    	 par[14] = w_datumdo.getText( );
			   
		    	 par[15] = w_odzap.getText( );
		    	 par[16] = w_dozap.getText( );
			   
		    	 par[17] = w_odz.getText( );
		    	 par[18] = w_doz.getText( );
			   
		    	 par[19] = w_uvjet.getText( );
			   
		    	 par[20] = "";
		    	 par[21] = "";
			   
		    	 // Each flag becomes "1" when its radio button is selected and stays "" otherwise;
		    	 // with both defaults selected, both are "1".
		    	 if (butt_kasa.isSelected())
		    		 par[20] = "1";
		    	 
			  if (butt_primka.isSelected())
		    		 par[21] = "1";
			  
		    	  // Calls main on an instance with the packed array; any exception is printed and
		    	  // the message line is left unchanged.
		    	  Vp46p01_51 myprg = new Vp46p01_51();
		    	  myprg.main( par );
		    	 
		    	  poruka.setForeground(Color.red);
		    	  poruka.setText(Fun.Convert("   "));
		    	} 
            catch (Exception ep) 
		    	{
			      ep.printStackTrace();
		    	}   
		   }
	   });
   

   
   wartikli.addActionListener(new ActionListener() 
	   {
		   public void actionPerformed(ActionEvent e) 
		   {
			   
			   // Nine slots; par[7] and par[8] are fixed at "0".
			   String[] par = {"","","","","","","","",""};
			   par[0] =  p_poduzece;
			   par[1] =  p_nivo ;
		       par[2] =  p_skladiste;
		       par[3] =  p_trgovina;
		       par[4] =  p_godina;
		       par[5] =  p_status;
		       // Replaced by the operator inside the try before the array is used.
		       par[6] =  "Mp30p01_1";
			   
		     try 
		    	{
		    	 par[6] =  p_operater;
		    	 par[7] =  "0";
			     par[8] =  "0";
			   
				   // Builds one Mp25p01_art and then also calls its static main with the same
				   // arguments and target field.
				   Mp25p01_art iniApp = new Mp25p01_art(par, p_artikal);
				   Mp25p01_art.main(par, p_artikal);
			   
		    	 
		    	  poruka.setForeground(Color.red);
		    	  poruka.setText(Fun.Convert(" "));
		    	} 
            catch (Exception ep) 
		    	{
			      ep.printStackTrace();
		    	}   
		   }
	   });  
  
    
   wcancel.addActionListener(new ActionListener() {
	   public void actionPerformed(ActionEvent e) 
	   {
		    
	   }
	   } );   
   
   
   whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			
			// For example, a helpDirectory of "N/A" yields "N/A/Vp46p01.pdf"; on the window built
			// by main_1 this is the copied configured directory.
			String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
			try {
				   Fun.run(ppp);
		          } 
			   catch (Exception e) 
		          {
			       e.printStackTrace();
		          }
		}
	}); 
 
    

   p.add(wartikli);
   p.add(whelp); 

   
   p.add(wstampa1);
   
   
   // Lays out the buttons in a single horizontal row beneath the form.
   BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
   
   
   p.setLayout(leftBox1);

   
   
   
   // Stacks the bordered form panel above the button row.
   JPanel contentPane = new JPanel();
   BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
contentPane.setLayout( box);
contentPane.add(leftPane);

contentPane.add(p);


setContentPane(contentPane);
}

/**
 * Needed because the class implements ActionListener; each button is wired to its own anonymous
 * listener instead.
 */
@Override
public void actionPerformed(ActionEvent arg0) {
	
}  


/**
 * Loads configuration and the database connection into this instance, then creates the window the
 * user sees as a new instance.
 */
public void main_1(String[] args) 
{
  p_poduzece = args[0];
  p_nivo     = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina   = args[4];
  p_status   = args[5];
  p_operater = args[6];
	
  try 
   {
	 // A failure here is only printed; the lookups below then fall back to their defaults.
	 IniXml.IniXml();
   } catch (Exception ep) {
		ep.printStackTrace();
	}
  helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  
  pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
 
  acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
	
  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
  dbUser   = IniXml.opcije.get("dbUser", "N/A");
  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  
  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  

  // No separator is inserted, so pdfDirectory needs a trailing one; "out/" gives
  // "out/Rekapitulacija primki.pdf".
  sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
  
  
  try 
  {
    String databaseDriverName = dbDriver;
	// Loads the driver class by name before DriverManager is asked for a connection; on any
	// failure con stays null.
	Class.forName(databaseDriverName).newInstance();
	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  }
  catch(Exception sqle) 
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  } 
  
  
    // The new window starts from its declared field defaults, so helpDirectory is copied onto it
    // next; the closing handler below refers to the con of this instance.
    frame = new Vp46p01_5 (args);    
  
  
    ((Vp46p01_5) frame).helpDirectory = helpDirectory;
    frame.addWindowListener(new WindowAdapter()
     {
       public void windowClosing(WindowEvent e)
        {
           // If the connection was never opened, con is null and the resulting
           // NullPointerException is caught and printed here.
           try { con.close(); } catch (Exception sqle) 
              {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }  
        }
    });
  
  // Sizes the window to 800 by 550 pixels before Fun.center places it and it is shown.
  frame.setSize(800,550);
  Fun.center(frame);
  frame.setVisible(true);
}
	
/**
 * The instance built here only carries main_1; the window that appears is the one main_1 builds.
 */
public static void main(String[] args) 
{
Vp46p01_5 m = new Vp46p01_5(args);
m.main_1(args);
}  
  

}
