/*
 * A Swing window that edits one row of the tdesktop table, keyed by company, menu id, operator and
 * key. The constructor reads nine positional arguments and the configuration, opens the
 * connection, and calls read_data before building the layout, so the fields already hold the
 * stored values (or a copied template row, or freshly inserted defaults) when the window appears.
 * Ok saves the fields through insert_all, which inserts or updates in one transaction, then
 * refresh_button repaints the caller's JButton from the saved row. Delete sets vidljiv to 0, hides
 * that button and asks the parent frame to refresh.
 */
package hr.obradex.test.desktop;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Ks_tplu_Combo;
import hr.obradex.util.MyDColorChooser;
import hr.obradex.util.MyIconChooser;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.MaskFormatter;

/**
 * The form is shared by every listener and helper below: they read the key fields and settings
 * straight from the widgets, and they write status text to poruka.
 */
public class Ka18p01_1  extends  MyJFrame 
  implements ActionListener  {


  private static final long serialVersionUID = 1L;
	
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  String w_prghelp="Ka18p01_1" ;
  String helpDirectory = "";
  String  databaseDirectory = "";
  String  sNameOfPdf = "";
  String  acrobatpath = "";
  String  pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  public String  resourcepath="";
  /**
   * Each database helper reassigns this from IniXml.getConnection before use, except
   * refresh_button, which reuses whatever value is stored here when it runs.
   */
  Connection con  ;
  String naziv_cjenika="x-obracun";
  static JFrame frame;
  /**
   * These p_ values are filled in order from args[0] to args[8] in the constructor; p_poduzece is
   * concatenated unquoted into every SQL where clause, so it has to be numeric text.
   */
  String p_poduzece="0";
  String p_nivo="0";
  String p_skladiste="0";
  String p_trgovina="0";
  String p_godina="0";
  String p_status="0";
  String p_operater="";
  String p_tipka="";
  String p_tipka_1="";
  /**
   * Read from the "WIN_10_TYPE" check at start-up and left at 0 if that lookup fails; 0 scales the
   * stored icons directly, 1 paints coloured tiles in refresh_button, and the value also selects
   * the template rows in donesi_tipku_default.
   */
  int p_win_10 = 0 ;
  /**
   * The calling frame; only its pomrefres method is used, after a delete.
   */
  Ka18p01  prnt ;
  /**
   * Status line under the form; each database method writes its success or error text here, and
   * ctrl_all blanks it.
   */
  protected  JLabel  poruka  ;
  
  
  String werrmsg = " " ;
  
  
  /**
   * Menu id, operator and key together identify the row; the three are disabled, so the user sees
   * them but normally cannot edit them.
   */
  JFormattedTextField w_menu_id ;
  JFormattedTextField w_kor_ime ;
  JFormattedTextField w_tipka ;
  JFormattedTextField w_opis1 ;
  JFormattedTextField w_opis2 ;
  JFormattedTextField w_opis3 ;
  JFormattedTextField w_opis4 ;
  JFormattedTextField w_vidljiv ;
  JFormattedTextField w_size_x ;
  JFormattedTextField w_size_y ;
  JFormattedTextField w_boja_r ;
  JFormattedTextField w_boja_g ;
  JFormattedTextField w_boja_b ;
  JFormattedTextField w_font_size ;
  JFormattedTextField w_ofset_x ;
  JFormattedTextField w_ofset_y ;
  JFormattedTextField w_ikon ;
  JFormattedTextField w_ikon_over ;
  /**
   * Shows the chosen icon and opens the icon chooser when clicked; it is created with the object
   * so that read_data and osvježi_slicicu can use it before the layout is built.
   */
  JButton b_ikon = new  JButton() ;
  /**
   * Set only by read_data from the stored RGB values; if no row was read it stays null, and
   * osvježi_boju then passes null to setBackground, which in Swing makes wizbor take its parent's
   * background.
   */
  Color w_boja_pocetna = null ;
  Dimension  velicina = null ;
  /**
   * These three buttons select the shapes 240x120, 120x120 and 120x240; the Ok handler turns the
   * selected one into w_size_x and w_size_y.
   */
  private  JRadioButton  w_velicina_1, w_velicina_2, w_velicina_3 ;

  Ks_tplu_Combo  Csifart  ;
  /**
   * Colour swatch and colour-chooser button. It is final and assigned once in the constructor,
   * before read_data runs, because read_data sets its background.
   */
  final  JButton  wizbor ;
  
  public  JButton     wok       ;
  /**
   * Self-reference stored in the constructor; nothing else shown reads it.
   */
  Ka18p01_1   f1  ;
  public JCheckBox b_vidljiv ;
  
  /**
   * args must hold at least nine entries, or indexing throws before any window exists. w_butt is
   * the desktop button that a save or delete updates, and it may be null (see the two-argument
   * main).
   */
  public Ka18p01_1( String[] args,Ka18p01  parent ,JButton w_butt ) throws ParseException {
    
    this.setTitle("Brze tipke");
    int i = 0 ; 
    
    p_poduzece = args[i++] ;
    p_nivo = args[i++] ;
    p_skladiste = args[i++] ;
    p_trgovina = args[i++] ;
    p_godina = args[i++] ;
    p_status = args[i++] ;
    p_operater = args[i++] ;
    p_tipka = args[i++] ;
    p_tipka_1 = args[i++] ;
    f1 = this ;
    prnt = parent ;
    setSize(500,650);
    Fun.center(this) ;
    try {
    	// Configuration loading errors are only printed, so the option lookups below can still
    	// fall back to their second arguments.
    	IniXml.IniXml();
       	}
        catch (Exception ep) { ep.printStackTrace();}
    helpDirectory=IniXml.opcije.get("helpDirectory","mujo");
    databaseDirectory =IniXml.opcije.get("databaseDirectory","mujo");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","mujo");
    acrobatpath=IniXml.opcije.get("acrobatpath","mujo");
    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    resourcepath=IniXml.opcije.get("resourcePath", "/");
    con       = IniXml.getConnection();
    try {
   		// GetCheck's text is trimmed and parsed as an int; any exception, including a parse
   		// failure, leaves p_win_10 at 0.
   		p_win_10=Integer.parseInt(  Fun.GetCheck(con,p_poduzece, "ALL", "WIN_10_TYPE").trim() );
  		}
   		catch (Exception ep) { ep.printStackTrace();}
    
    
    // The closing handler is empty, so what happens on close depends on the frame's default close
    // operation.
    addWindowListener( new WindowAdapter() 
          {public void windowClosing( WindowEvent e ) { 
                }
           });
    // postavi tekst oznake 
   
    
   JLabel l_velicina = new  JLabel ( "Oblik tipke" ) ;
   JLabel l_boja = new  JLabel ( "Izaberi boju" ) ;
   JLabel l_okvir = new  JLabel ( "  " ) ;
   // Empty 62x62 bordered label laid out one pixel left of the 60x60 wizbor, so it draws a frame
   // around the colour swatch.
   l_okvir.setPreferredSize(new Dimension(62, 62));
   l_okvir.setBorder(new LineBorder(Color.lightGray));
   
  
   // Fifty '*' positions accept any character. MaskFormatter pads unused positions with its
   // placeholder, a space by default, so getText returns padded text; that is why every lookup
   // trims both the field and the column.
   MaskFormatter f_menu_id = new MaskFormatter("**************************************************"); 
   w_menu_id = new JFormattedTextField(f_menu_id);
   // The menu field shows p_tipka, the operator field shows p_operater and the key field shows
   // p_tipka_1.
   w_menu_id.setValue( p_tipka );
   JLabel l_menu_id = new  JLabel ( "Menu" ) ;
   w_menu_id.setToolTipText("Menu Id - TAB kojem pripada desktop ");
   w_menu_id.setColumns( 30 ) ;
   w_menu_id.setFocusable(false);
   w_menu_id.setEnabled(false);
   // A blank menu id makes the field focusable again; it stays disabled either way.
   if ( p_tipka.trim().length()==0)
   {
	   w_menu_id.setFocusable(true);   
   }
   
   
   // The operator and key fields reuse the menu field's formatter instance, so they get the same
   // 50-character mask.
   w_kor_ime = new JFormattedTextField(f_menu_id);
   w_kor_ime.setValue(p_operater );
   JLabel l_kor_ime = new  JLabel ( "Operater" ) ;
   w_kor_ime.setToolTipText("Operater čija je konfiguracija");
   w_kor_ime.setColumns( 30 ) ;
   w_kor_ime.setFocusable(false);
   w_kor_ime.setEnabled(false);
   
   
   w_tipka = new JFormattedTextField(f_menu_id);
   w_tipka.setValue(p_tipka_1 );
   JLabel l_tipka = new  JLabel ( "Tipka" ) ;
   w_tipka.setColumns( 30 ) ;
   w_tipka.setFocusable(false);
   w_tipka.setEnabled(false);
   if ( p_tipka_1.trim().length()==0)
   {
	   w_tipka.setFocusable(true);   
   }
   
   // definiraj opis1  
   MaskFormatter f_opis1 = new MaskFormatter("**************************************************"); 
   w_opis1 = new JFormattedTextField(f_opis1);
   w_opis1.setToolTipText("Prvi red teksta na tipki");
   w_opis1.setValue(new  String("") );
   JLabel l_opis1 = new  JLabel ( "Red 1" ) ;
   w_opis1.setColumns( 30 ) ;
   // A non-blank key starts out as the first text row; read_data then overwrites it with the
   // stored opis1 if a row is found.
   if ( p_tipka_1.trim().length()>0) w_opis1.setValue(new  String(  p_tipka_1.trim() ) );
   
   
   // definiraj opis2   
   MaskFormatter f_opis2 = new MaskFormatter("**************************************************"); 
   w_opis2 = new JFormattedTextField(f_opis2);
   w_opis2.setToolTipText("Drugi red teksta na tipki");
   w_opis2.setValue(new  String("") );
   JLabel l_opis2 = new  JLabel ( "Red 2" ) ;
   w_opis2.setColumns( 30 ) ;
   
   
   // definiraj opis3   
   MaskFormatter f_opis3 = new MaskFormatter("**************************************************"); 
   w_opis3 = new JFormattedTextField(f_opis3);
   w_opis3.setToolTipText("Treći red teksta na tipki");
   w_opis3.setValue(new  String("") );
   JLabel l_opis3 = new  JLabel ( "Red 3" ) ;
   w_opis3.setColumns( 30 ) ;
     
   
   // definiraj opis4   
   MaskFormatter f_opis4 = new MaskFormatter("**************************************************"); 
   w_opis4 = new JFormattedTextField(f_opis4);
   w_opis4.setToolTipText("Četvrti red teksta na tipki");
   w_opis4.setValue(new  String("") );
   JLabel l_opis4 = new  JLabel ( "Red 4" ) ;
   w_opis4.setColumns( 30 ) ;
    
   // definiraj w_size_x   
   DecimalFormat f_size_x  = new DecimalFormat("##0"); 
   // These defaults (240x120 size, RGB 51/153/0, font 20, visible) are what ins_tipka writes when
   // neither a row nor a template exists.
   w_size_x = new JFormattedTextField(f_size_x);
   w_size_x.setValue(new Integer( 240 ));
   JLabel l_size_x = new  JLabel ( "Veličina" ) ;
   w_size_x.setToolTipText("X - veličina tipke");
   w_size_x.setColumns( 3 ) ;
    
   
   // definiraj w_size_y   
   DecimalFormat f_size_y   = new DecimalFormat("##0"); 
   w_size_y = new JFormattedTextField(f_size_y);
   w_size_y.setValue(new Integer( 120 ));
   JLabel l_size_y = new  JLabel ( " X " ) ;
   w_size_y.setToolTipText("Y - veličina tipke");
   w_size_y.setColumns( 3 ) ;
   
  
   // definiraj w_boja_r   
   DecimalFormat f_boja_r   = new DecimalFormat("##0"); 
   w_boja_r  = new JFormattedTextField(f_boja_r);
   w_boja_r.setValue(new Integer( 51 ));
   JLabel l_boja_r = new  JLabel ( "Boja R" ) ;
   w_boja_r.setToolTipText("R komponenta (RGB) boje");
   w_boja_r.setColumns( 3 ) ;
   
  
   // definiraj w_boja_g   
   DecimalFormat f_boja_g   = new DecimalFormat("##0"); 
   w_boja_g  = new JFormattedTextField(f_boja_g);
   w_boja_g.setValue(new Integer( 153 ));
   JLabel l_boja_g = new  JLabel ( "Boja G" ) ;
   w_boja_g.setToolTipText("G komponenta (RGB) boje");
   w_boja_g.setColumns( 3 ) ;
   
  
   // definiraj w_boja_b   
   DecimalFormat f_boja_b   = new DecimalFormat("##0"); 
   w_boja_b  = new JFormattedTextField(f_boja_b);
   w_boja_b.setValue(new Integer( 0 ));
   JLabel l_boja_b = new  JLabel ( "Boja B" ) ;
   w_boja_b.setToolTipText("B komponenta (RGB) boje");
   w_boja_b.setColumns( 3 ) ;
   
   // definiraj w_font_size   
   DecimalFormat f_font_size   = new DecimalFormat("#0"); 
   w_font_size  = new JFormattedTextField(f_font_size);
   w_font_size.setValue(new Integer( 20 ));
   JLabel l_font_size = new  JLabel ( "Veličina slova" ) ;
   w_font_size.setToolTipText("Veličina fonta");
   w_font_size.setColumns( 2 ) ;
   
   
   b_vidljiv = new JCheckBox ()  ;
   JLabel l_vidljiv  = new JLabel("Da li je tipka inicijalno vidljiva na ekranu");
   b_vidljiv.setToolTipText("Da li je tipka inicijalno vidljiva na ekranu");
   b_vidljiv.setSelected(true);
   
   
   
   // definiraj ikon   
   MaskFormatter f_ikon = new MaskFormatter("*****************************************************************************************"); 
   w_ikon = new JFormattedTextField(f_ikon);
   w_ikon.setToolTipText("Ikona za tipku");
   w_ikon.setValue(new  String("") );
   JLabel l_ikon = new  JLabel ( "Izaberi ikonu" ) ;
   w_ikon.setColumns( 30 ) ;
   
   // definiraj ikon_over   
   w_ikon_over = new JFormattedTextField(f_ikon);
   w_ikon_over.setToolTipText("Ikona kad miš dođe na tipku");
   w_ikon_over.setValue(new  String("") );
   JLabel l_ikon_over = new  JLabel ( "Ikona over" ) ;
   w_ikon_over.setColumns( 30 ) ;
   
   
   // The offset fields reuse the size formatters; their values are not written to the database,
   // because inserts and updates store fixed offsets instead.
   w_ofset_x = new JFormattedTextField(f_size_x);
   w_ofset_x.setValue(new Integer( 0 ));
   JLabel l_ofset_x = new  JLabel ( "Pomak x ikone sa tipke" ) ;
   w_ofset_x.setToolTipText("Pomak x ikone sa tipke");
   w_ofset_x.setColumns( 4 ) ;
   
   w_ofset_y = new JFormattedTextField(f_size_y);
   w_ofset_y.setValue(new Integer( 0 ));
   JLabel l_ofset_y = new  JLabel ( "Pomak y ikone sa tipke" ) ;
   w_ofset_y.setToolTipText("Pomak y ikone sa tipke");
   w_ofset_y.setColumns( 4 ) ;
   
   
   // Blank text of fixed length keeps the label at a visible size before any message arrives.
   poruka  = new  JLabel ( "                                       " ) ;
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
   JPanel por =new  JPanel();
   por.setLayout(new GridLayout());
   por.add(poruka);
   por.setPreferredSize(new Dimension(490,20));
   
   wok       = new JButton ( Fun.Convert("Ok"))  ;
   JButton wbrisi    = new JButton ( Fun.Convert("Briši"))  ;
   JButton wizlaz    = new JButton ( Fun.Convert("Izlaz"))  ;
   JButton  whelp    = new JButton ( Fun.Convert("Pomoć"))  ;
  // Must exist before read_data below, which sets its background colour.
  wizbor = new JButton();
  
  
  // Only an existing key is looked up; with a blank key the form keeps the defaults above.
  if (p_tipka_1.trim().length()>0) 
  {
		this.read_data() ;
  }
  b_ikon.setToolTipText("Odaberi ikonicu");
  b_ikon.setPreferredSize(new Dimension(60, 60));
  b_ikon.setBorderPainted(false);
  b_ikon.setBackground(new  Color(52,73,143));
  b_ikon.setContentAreaFilled(true);
  b_ikon.setOpaque(true);
  b_ikon.setFocusPainted(false);
  b_ikon.setBorder(null);
  
  
  // Runs after read_data so the icon button shows the stored icon path, or an empty icon if none
  // resolves.
  osvježi_slicicu();
  
  
  w_velicina_1=new JRadioButton();
  w_velicina_2=new JRadioButton();
  w_velicina_3=new JRadioButton();
  
  // Each choice is drawn at half the real button size (120x60 stands for 240x120), with a
  // different picture when selected.
  w_velicina_1.setIcon(new ImageIcon( nacrtaj_oblik(120,60))  );
  w_velicina_1.setSelectedIcon(new ImageIcon( nacrtaj_odabrani_oblik(120,60)) );
  w_velicina_2.setIcon( new ImageIcon( nacrtaj_oblik(60,60))  );
  w_velicina_2.setSelectedIcon(new ImageIcon( nacrtaj_odabrani_oblik(60,60)));
  w_velicina_3.setIcon(new ImageIcon( nacrtaj_oblik(60,120))  );
  w_velicina_3.setSelectedIcon(new ImageIcon(  nacrtaj_odabrani_oblik(60,120)));
  
  
  // A local group that shadows the Dimension field of the same name; only one shape can be
  // selected at a time.
  ButtonGroup velicina= new ButtonGroup();
  velicina.add(w_velicina_1); 
  velicina.add(w_velicina_2);
  velicina.add(w_velicina_3);
  
  // ctrl_all always returns true. Exact size text selects a radio: for example 120 and 240 selects
  // the tall shape. Any other size, such as 200x100, leaves all three unselected, and Ok then
  // keeps the typed sizes.
  if ( ctrl_all() == true )
  {
	  if ( w_size_x.getText().equals("240")  && w_size_y.getText().equals("120") )
	  {
		 w_velicina_1.setSelected(true);
	  }
	  
	  if ( w_size_x.getText().equals("120")  && w_size_y.getText().equals("120") )
	  {
		 velicina.clearSelection() ;
		 w_velicina_2.setSelected(true);
	  }
	  
	  if ( w_size_x.getText().equals("120")  && w_size_y.getText().equals("240") )
	  {
		 velicina.clearSelection() ;
		 w_velicina_3.setSelected(true);
	  }
  }

    
	// Its listener below fills w_ikon_over with a chosen path, converted the same way as the main
	// icon.
	JButton b_ikon_over =   new trazi2_button(); 
	b_ikon_over.setBorderPainted(false);
	b_ikon_over.setFocusPainted(true);
	b_ikon_over.setToolTipText("Odaberi logo za miša");
	
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wok.setMnemonic(KeyEvent.VK_O);
    
    // With no content area filled and an opaque component, the swatch shows only its background
    // colour.
    wizbor.setPreferredSize(new Dimension(60, 60));
    wizbor.setBorderPainted(false);
    wizbor.setContentAreaFilled(false);
    wizbor.setOpaque(true);
    wizbor.setFocusPainted(false);
    wizbor.setBorder(new LineBorder(Color.lightGray));
    
    // Applies the colour read_data stored, or null when no row was read.
    osvježi_boju();

    // dodaj komponente u panel 
    JPanel  textControlsPane = new  JPanel();  
    // Each string ties an edge or centre of one named component to another component or the form,
    // plus an offset; the names are the same keys given to textControlsPane.add below.
    String constraints[] = {
        "l_menu_id.top=form.top+20",
        "l_menu_id.left=form.left+20",
        "w_menu_id.vcenter=l_menu_id.vcenter",
        "w_menu_id.left=l_menu_id.right+50",
        
        "l_kor_ime.top=l_menu_id.bottom+10",
        "l_kor_ime.left=form.left+20",
        "w_kor_ime.vcenter=l_kor_ime.vcenter",
        "w_kor_ime.left=w_menu_id.left",
        
        "l_tipka.top=l_kor_ime.bottom+10",
        "l_tipka.left=form.left+20",
        "w_tipka.vcenter=l_tipka.vcenter",
        "w_tipka.left=w_menu_id.left",
        
        "l_opis1.top=l_tipka.bottom+20",
        "l_opis1.left=form.left+20",
        "w_opis1.vcenter=l_opis1.vcenter",
        "w_opis1.left=w_menu_id.left",
        
        "l_opis2.top=l_opis1.bottom+10",
        "l_opis2.left=form.left+20",
        "w_opis2.vcenter=l_opis2.vcenter",
        "w_opis2.left=w_menu_id.left",
        
        "l_opis3.top=l_opis2.bottom+10",
        "l_opis3.left=form.left+20",
        "w_opis3.vcenter=l_opis3.vcenter",
        "w_opis3.left=w_menu_id.left",
        
        "l_opis4.top=l_opis3.bottom+10",
        "l_opis4.left=form.left+20",
        "w_opis4.vcenter=l_opis4.vcenter",
        "w_opis4.left=w_menu_id.left",
        
        "l_boja.top=l_opis4.bottom+50",
        "l_boja.left=form.left+20",
        
        "l_okvir.vcenter=l_boja.vcenter",
        "l_okvir.left=w_menu_id.left-1",
        
        "wizbor.vcenter=l_boja.vcenter",
        "wizbor.left=w_menu_id.left",
        
        "l_ikon.top=l_boja.bottom+70",
        "l_ikon.left=form.left+20",
        
        "b_ikon.vcenter=l_ikon.vcenter",
        "b_ikon.left=w_menu_id.left",
        
        "l_velicina.top=l_ikon.bottom+90",
        "l_velicina.left=form.left+20",
        
        "w_velicina_1.left=w_menu_id.left",
        "w_velicina_1.vcenter=l_velicina.vcenter",
        
        "w_velicina_2.left=w_velicina_1.right+15",
        "w_velicina_2.vcenter=w_velicina_1.vcenter",
        
        "w_velicina_3.left=w_velicina_2.right+15",
        "w_velicina_3.vcenter=w_velicina_2.vcenter",
        
        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",
        
        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter-50",
        "wok.bottom=wizlaz.bottom",
        "wok.top=wizlaz.top",
        "wok.right=wizlaz.left-10",
        
        "wbrisi.bottom=wizlaz.bottom",
        "wbrisi.top=wizlaz.top",
        "wbrisi.left=wizlaz.right+10",
        
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wbrisi.right+10"
        };
    
    
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_menu_id", l_menu_id);
    textControlsPane.add("w_menu_id", w_menu_id);
    
    textControlsPane.add("l_kor_ime", l_kor_ime);
    textControlsPane.add("w_kor_ime", w_kor_ime);
    
    textControlsPane.add("l_tipka", l_tipka);
    textControlsPane.add("w_tipka", w_tipka);
    
    textControlsPane.add("l_opis1", l_opis1);
    textControlsPane.add("w_opis1", w_opis1);
    
    textControlsPane.add("l_opis2", l_opis2);
    textControlsPane.add("w_opis2", w_opis2);
    
    textControlsPane.add("l_opis3", l_opis3);
    textControlsPane.add("w_opis3", w_opis3);
    
    textControlsPane.add("l_opis4", l_opis4);
    textControlsPane.add("w_opis4", w_opis4);
    
    textControlsPane.add("l_velicina", l_velicina);
    textControlsPane.add("w_velicina_1", w_velicina_1);
    textControlsPane.add("w_velicina_2", w_velicina_2);
    textControlsPane.add("w_velicina_3", w_velicina_3);
    
    textControlsPane.add("l_boja", l_boja);
    textControlsPane.add("l_okvir", l_okvir );
    textControlsPane.add("wizbor", wizbor);
    
    textControlsPane.add("l_ikon", l_ikon);
    textControlsPane.add("b_ikon", b_ikon);
    
    textControlsPane.add("por" ,por  );
    textControlsPane.add("wok"  ,wok  );
    textControlsPane.add("wizlaz"  ,wizlaz  );
    textControlsPane.add("wbrisi"  ,wbrisi  );
    textControlsPane.add("whelp"  ,whelp  );
    
    // Save path: map the selected shape to sizes, insert or update the row, repaint the caller's
    // button, then hide this window.
    wok.addActionListener(new  ActionListener () {
        public void  actionPerformed (ActionEvent e)   
        {
           
           String[] par = { "","","","","","","","","","","","","","","","","","" };
           par[0] = p_poduzece ;
           par[1] = p_nivo ;
           par[2] = p_skladiste ;
           par[3] = p_trgovina ;
           par[4] = p_godina ;
           par[5] = p_status ;
           par[6] = "Ka18p01_1";
       try 
       {
    	   // The par array above is not used; the work here depends only on the fields.
    	   if ( ctrl_all()== true )
           {
    		   
    		   // The radio choice overrides whatever is in the size fields, so the stored size
    		   // always matches the selected shape when one is selected.
    		   if (w_velicina_1.isSelected()) {
                   
           	   w_size_x.setText("240");
    		   w_size_y.setText("120");
                }
    		   
    		   if (w_velicina_2.isSelected()) {
                   
              	   w_size_x.setText("120");
        		   w_size_y.setText("120");
                }
    		   
    		   if (w_velicina_3.isSelected()) {
                   
              	   w_size_x.setText("120");
        		   w_size_y.setText("240");
                }
    		   
             // A failed save returns early, leaving the window open with the error in poruka.
             if (!insert_all()) return ;
            try {
            // Repaint failures are ignored, because the row is already committed by this point.
            refresh_button(w_butt) ;
            }
            catch (Exception e1) {
            	 
            }
          }
          // The window is hidden, not disposed, once the save succeeded.
          setVisible(false);
       } catch (Exception ep) {ep.printStackTrace();}
    }
  }
  );
  
// Delete path: after confirmation the row is hidden in the database, the caller's button is
// hidden, the parent refreshes, and the window closes.
wbrisi.addActionListener(new  ActionListener () {
    public void  actionPerformed (ActionEvent e)   
    {
       
       String[] par = { "","","","","","","","","","","","","","","","","","" };
       par[0] = p_poduzece ;
       par[1] = p_nivo ;
       par[2] = p_skladiste ;
       par[3] = p_trgovina ;
       par[4] = p_godina ;
       par[5] = p_status ;
       par[6] = "Ka18p01_1";
   try 
   {
	   
	   
	   // Nothing changes unless the dialog returns true.
	   if (Fun.DaNeDialog(null, "Želite stvarno izbrisati tipku ?? ")== true)
       {
		    delete_tipka() ;
			try {
			  // With a null w_butt this throws, so pomrefres is skipped, but the exit click below
			  // still runs.
			  w_butt.setVisible(false) ;
			  prnt.pomrefres() ;
           }
			catch (Exception e1) {
			 
			}
			// Reuses the exit handler, which hides and disposes this window.
			wizlaz.doClick();
       }
     
   } catch (Exception ep) {ep.printStackTrace();}
}
}
);
  
   // Unlike Ok, exit disposes the frame, freeing its resources.
   wizlaz.addActionListener(new  ActionListener () {
       public void  actionPerformed (ActionEvent e)   
       {
          setVisible(false);
      	  dispose() ;
       }
     }
     );
   
           
   whelp.addActionListener(new  ActionListener () {
           public void  actionPerformed (ActionEvent A)   
           {
        	   // Fun.run receives a single-element array holding the PDF path, for example
        	   // helpDirectory + "/Ka18p01_1.pdf".
        	   String[] ppp = { helpDirectory + "/"+ w_prghelp +".pdf" };
               try {
                       Fun.run(ppp);
                   } catch (Exception e) {
                           e.printStackTrace();
                   }          
           }
        }
      );
      
   
   wizbor.addActionListener(new ActionListener () { 
                                      
                                        public void  actionPerformed (ActionEvent e)   
                                        {
                                           String[] par = { "","","","","","","","","","","","","","","","","","" };
                                           par[0] = p_poduzece ;
                                           par[1] = p_nivo ;
                                           par[2] = p_skladiste ;
                                           par[3] = p_trgovina ;
                                           par[4] = p_godina ;
                                           par[5] = p_status ;
                                           par[6] = "Ka18p01_1";
                                       try 
                                       {
                                            // A null result from the chooser leaves the swatch and
                                            // the RGB fields unchanged.
                                            Color newColor = MyDColorChooser.MyDColorChooser();
                                           
                                            if (newColor!=null)
                                            {
                                                wizbor.setBackground(  newColor  );
                                                int w_r_color = newColor.getRed() ;
                                                int w_g_color = newColor.getGreen() ;
                                                int w_b_color = newColor.getBlue() ;
                                                w_boja_r.setValue( new Integer( w_r_color  ));
                                                w_boja_g.setValue( new Integer( w_g_color  ));
                                                w_boja_b.setValue( new Integer( w_b_color  ));
                                            } 
                                        } catch (Exception ep) {ep.printStackTrace();}
                                    }
                                  }
                                  );
   
   b_ikon.addActionListener(new ActionListener () { 
       
       public void  actionPerformed (ActionEvent e)   
       {
           String ikona;
           try 
           {
               ikona = MyIconChooser.MyIconChooser();
     
               if (ikona!=null)
               {
            	   // Backslashes become forward slashes because getResource expects '/'
            	   // separators.
            	   w_ikon.setText  (ikona.replaceAll("\\\\", "/"));
            	   // ikona "over" je u mapi ikoneOver s nastavkom _over.gif
            	   String kept = w_ikon.getText().substring(0, w_ikon.getText().indexOf(".") );
            	   kept = kept.replace("ikone", "ikoneOver");
                   w_ikon_over.setText (kept+"_over.gif");
                   osvježi_slicicu() ;
               } 
               
           } catch (Exception ep) {ep.printStackTrace();}
           
           
    }
       
     }
     );
   
   
   b_ikon_over.addActionListener(new ActionListener () { 
       
       public void  actionPerformed (ActionEvent e)   
       {
           String ikona;
           try 
           {
               ikona = MyIconChooser.MyIconChooser();
     
               if (ikona!=null)
               { 
               // Only the over path changes, and nothing here calls osvježi_slicicu.
               w_ikon_over.setText  (ikona.replaceAll("\\\\", "/"));
              
               }
               
           } catch (Exception ep) {ep.printStackTrace();}
           
           
    }
       
     }
     );
   
  
   
    
    setContentPane(textControlsPane);
    setVisible(true);
  }  // konstruktor 
  
  
 
  
  /**
   * Resolves the trimmed icon path on the class path; if nothing is found, the button gets an
   * empty ImageIcon rather than null, which clears any previous image.
   */
  public void osvježi_slicicu()
  {
	  URL url_tipka = getClass().getResource(w_ikon.getText().trim() );
	  ImageIcon  w_slikica = new ImageIcon( );
	  if (url_tipka != null)
	  {
		  w_slikica = new ImageIcon(url_tipka);
	  }
	  b_ikon.setIcon(w_slikica);
  }
  /**
   * Restores the swatch to the colour loaded by read_data.
   */
  public void osvježi_boju()
  {
	  wizbor.setBackground(w_boja_pocetna );
  }
  
  
  /**
   * Clears the status line and accepts every input; each caller's true branch therefore always
   * runs.
   */
  private boolean ctrl_all()
  {
    
    
    poruka.setText( "   "  );
    return true  ;
  }
  
  
  
  /**
   * Loads the row for the key fields into the form. With no row it asks donesi_tipku_default to
   * copy a template and reads that row instead; if no template row appears either, it inserts the
   * form defaults and returns false. It also returns false on any exception.
   */
  private boolean read_data()
  {                  
   
    ResultSet rs ;
      try {
          con=IniXml.getConnection();
          String   stmt_upit =
              " select "+
              " poduzece  "+
              " ,  menu_id   "+
              " ,  kor_ime   "+
              " ,  tipka     "+
              " ,  opis1     "+
              " ,  opis2     "+
              " ,  opis3     "+
              " ,  opis4     "+
              " ,  vidljiv   "+
              " ,  size_x    "+
              " ,  size_y    "+
              " ,  pozicija_x"+
              " ,  pozicija_y"+
              " ,  boja_r    "+
              " ,  boja_g    "+
              " ,  boja_b    "+
              " ,  font_size "+
              " ,  ikon      "+
              " ,  ikon_over "+
              " ,  ofset_gif_x"+
              " ,  ofset_gif_y"  +
              "  " ;
          stmt_upit += "  from tdesktop ";
          // Company is concatenated into the SQL, while the three text keys are bound; the columns
          // are trimmed to match the trimmed field text.
          stmt_upit += " where poduzece = "+p_poduzece ;
          stmt_upit+="  and  trim(menu_id)   = ? ";
          stmt_upit+="  and  trim(kor_ime)   = ? ";
          stmt_upit+="  and  trim(tipka)     = ? ";
          Fun.MyDebug(stmt_upit);
          PreparedStatement stmt_read = con.prepareStatement(stmt_upit);
          stmt_read.setString(1, w_menu_id.getText().trim());
          stmt_read.setString(2, w_kor_ime.getText().trim());
          stmt_read.setString(3, w_tipka.getText().trim());
          rs = stmt_read.executeQuery();
          
          
          // The first query is closed here before the template copy runs; the copy returns its own
          // open result set already positioned on a row.
          if (!rs.next())
          {
            	rs.close();
                stmt_read.close();
                // When donesi_tipku_default returns null, the "no row" branch inserts from the
                // form defaults and returns false. Otherwise the copied row is already current
                // and is read below.
                rs = donesi_tipku_default();

                // A null result means either a failed copy or no template for this menu and key,
                // so the defaults from the constructor are saved instead.
                if (rs == null)
                {
                    
                    ins_tipka() ;
                    poruka.setForeground( Color.red);
                    poruka.setText( Fun.Convert("Tipka "+p_tipka+" ne postoji !! " ));
                    stmt_read.close();
                    return false;
                }
          } 
          // Only the first text row is upper-cased, matching how refresh_button upper-cases opis1
          // on the desktop button.
          w_opis1.setValue(new  String(Fun.myGetString(rs,"opis1")).toUpperCase()) ;
          w_opis2.setValue(new  String(Fun.myGetString(rs,"opis2"))) ;
          w_opis3.setValue(new  String(Fun.myGetString(rs,"opis3"))) ;
          w_opis4.setValue(new  String(Fun.myGetString(rs,"opis4"))) ;
          int ppp = 0 ;
          ppp = Fun.myGetInt(rs,"vidljiv") ;
          // Zero hides the button initially; any other stored value counts as visible.
          if (ppp==0) {b_vidljiv.setSelected(false);}
          else {b_vidljiv.setSelected(true);}
          w_size_x.setValue( new Integer( Fun.myGetInt(rs,"size_x" ))  ) ;
          w_size_y.setValue( new Integer( Fun.myGetInt(rs,"size_y" ))  ) ;
          w_boja_r.setValue( new Integer( Fun.myGetInt(rs,"boja_r" ))  ) ;
          w_boja_g.setValue( new Integer( Fun.myGetInt(rs,"boja_g" ))  ) ;
          w_boja_b.setValue( new Integer( Fun.myGetInt(rs,"boja_b" ))  ) ;
          w_font_size.setValue( new Integer( Fun.myGetInt(rs,"font_size" ))  ) ;
          w_ofset_x.setValue( new Integer( Fun.myGetInt(rs,"ofset_gif_x" ))  ) ;
          w_ofset_y.setValue( new Integer( Fun.myGetInt(rs,"ofset_gif_y" ))  ) ; 
          w_ikon.setValue(new  String(Fun.myGetString(rs,"ikon")) ) ;
          w_ikon_over.setValue(new  String(Fun.myGetString(rs,"ikon_over")) ) ;
          // The same stored RGB is used both for the swatch now and for osvježi_boju later.
          Color newColor = new Color(  Fun.myGetInt(rs,"boja_r" ), Fun.myGetInt(rs,"boja_g" ), Fun.myGetInt(rs,"boja_b" ) );
          w_boja_pocetna = new Color(  Fun.myGetInt(rs,"boja_r" ), Fun.myGetInt(rs,"boja_g" ), Fun.myGetInt(rs,"boja_b" ) );
          wizbor.setBackground(  newColor  );
          rs.close();
          stmt_read.close();
          return true;
      
      
      }
      catch (Exception ep) {ep.printStackTrace(); poruka.setForeground( Color.red);poruka.setText( " Greška kod kontrole " );return false;}
  }
  
  
  
  /**
   * Checks whether the key's row exists, then calls ins_tipka or upd_tipka; either returning false
   * is turned into an exception, so the catch rolls back and the method returns false. Autocommit
   * is switched back on only when the method reaches its final lines.
   */
  private boolean insert_all()
  {
    try
    { 
        con=IniXml.getConnection();
        // Autocommit is off so the existence check and the write are committed together.
        con.setAutoCommit(false);
    
        String   stmt_upit =
            " select "+
            "     tipka"+
            " ,     opis1"+
            " ,     opis2   " +
            "from tdesktop " ;
        stmt_upit += " where poduzece = "+p_poduzece ;
        stmt_upit+="  and  trim(menu_id)   = ? ";
        stmt_upit+="  and  trim(kor_ime)   = ? ";
        stmt_upit+="  and  trim(tipka)     = ? ";
        PreparedStatement stmt_read = con.prepareStatement(stmt_upit);
        stmt_read.setString(1, w_menu_id.getText().trim());
        stmt_read.setString(2, w_kor_ime.getText().trim());
        stmt_read.setString(3, w_tipka.getText().trim());


        ResultSet rs = stmt_read.executeQuery();
        // The select lists only three columns because it is used just to test for a row.
        if (   !rs.next()   ) //-----header  ne postoji -- dodaj je 
        {
            if (!ins_tipka())
            {
                throw new Exception(" Greska kod dodavanja!!");
            }
        }
        else //-----header  postoji -- promjeni je 
        { 
            
            if (!upd_tipka())
            {
                throw new Exception(" Greska kod mjenjanja !!");
            }
            
        }
        
 
       // Commit comes before closing the result set; a failure in either lands in the rollback
       // path.
       con.commit(); 
       rs.close();
       stmt_read.close();
      }
    catch ( Exception sqle)
        {
        // Rollback errors are swallowed so the original failure is the one printed.
        try {con.rollback(); } catch ( Exception ep){}
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
        }
     try {con.setAutoCommit(true);} catch ( Exception ep) {}
     
     
     return true;
  }
  
  
  /**
   * Inserts one tdesktop row from the current field values and returns false, with a red message,
   * on any failure, including a size or colour field that Integer.parseInt cannot read.
   */
  private boolean ins_tipka()
  {
      
      
      try {
            con=IniXml.getConnection();
            java.sql.PreparedStatement stmt = con.prepareStatement(
            "insert into tdesktop ( poduzece "+
            "  ,  menu_id  "+
            "  ,  kor_ime  "+
            "  ,  tipka    "+
            "  ,  opis1    "+
            "  ,  opis2    "+
            "  ,  opis3    "+
            "  ,  opis4    "+
            "  ,  vidljiv  "+
            "  ,  size_x   "+
            "  ,  size_y   "+
            "  ,  pozicija_x"+
            " ,  pozicija_y"+
            " ,  boja_r   "+
            "  ,  boja_g   "+
            "  ,  boja_b   "+
            "  ,  font_size"+
            "  ,  ikon     "+
            "  ,  ikon_over"+  
            "  ,   ofset_gif_x"+  
            ",   ofset_gif_y"+  
            " )values( ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?,  ?,?,?,?,?, ?" +
            " )");

             // The text keys are stored with their mask padding, untrimmed; the lookups still
             // match because they trim the column.
             stmt.setInt(1, Integer.parseInt(p_poduzece));
             stmt.setString(2, w_menu_id.getText() );
             stmt.setString(3, w_kor_ime.getText() );
             stmt.setString(4, w_tipka.getText() );
             stmt.setString(5, w_opis1.getText() );
             stmt.setString(6, w_opis2.getText() );
             stmt.setString(7, w_opis3.getText() );
             stmt.setString(8, w_opis4.getText() );
             // The checkbox maps to 1 or 0 in vidljiv.
             if (b_vidljiv.isSelected()) {stmt.setInt(9, 1 );} else {stmt.setInt(9, 0 );}
             stmt.setInt(10, Integer.parseInt(w_size_x.getText()));
             stmt.setInt(11, Integer.parseInt(w_size_y.getText()));
             // A new row always starts at position 0,0, and the two offset columns get 20 and 10
             // regardless of the offset fields.
             stmt.setInt(12, 0 );
             stmt.setInt(13, 0 );
             stmt.setInt(14, Integer.parseInt(w_boja_r.getText()));
             stmt.setInt(15, Integer.parseInt(w_boja_g.getText()));
             stmt.setInt(16, Integer.parseInt(w_boja_b.getText()));
             stmt.setInt(17, Integer.parseInt(w_font_size.getText()));
             stmt.setString(18, w_ikon.getText() );
             stmt.setString(19, w_ikon_over.getText() );
             stmt.setInt(20, 20);
             stmt.setInt(21, 10);
             Fun.MyDebug(stmt.toString());
             stmt.executeUpdate();   
             stmt.close();
             // Focus returns to the first text row after a successful insert.
             w_opis1.requestFocus();
             poruka.setText( " Podaci dodani "  );
      return true;
      
      
      }
      catch (Exception ep) 
      {
          ep.printStackTrace();
          
      poruka.setForeground( Color.red);poruka.setText( " Greška kod inserta " );return false;
      
      }
  }
  
  /**
   * Unselected shape icon: the blue rectangle starts at (12,12) and is clipped by the image,
   * leaving a transparent 12-pixel margin on the top and left. For 120x60 the visible fill is
   * 108x48.
   */
  private  BufferedImage nacrtaj_oblik(int sirina, int visina) {
	    BufferedImage circleImg = new  BufferedImage(sirina, visina, BufferedImage.TYPE_INT_ARGB);
	    
	    Graphics2D g2 = circleImg.createGraphics();
	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	                         RenderingHints.VALUE_ANTIALIAS_ON);
	    
	    g2.setColor(new  Color(52,73,143));
	    // The width and height passed here reach past the image's right and bottom edges, so the
	    // image bounds clip them.
	    g2.fillRect(12, 12,  sirina-12  , visina-1 ); 

	    g2.dispose();
	    return circleImg;
	  }
  
  
  
  /**
   * Selected shape icon: a light-gray raised 3D fill covers the whole image, then a smaller blue
   * rectangle is drawn inside. For 120x60 the blue part is 100x40 at (10,10), leaving a 10-pixel
   * gray frame.
   */
  private  BufferedImage nacrtaj_odabrani_oblik(int sirina, int visina) {
	    BufferedImage circleImg = new  BufferedImage(sirina, visina, BufferedImage.TYPE_INT_ARGB);
	    
	    Graphics2D g2 = circleImg.createGraphics();
	    // r is larger than the image, so its right and bottom 3D edges fall outside and are
	    // clipped; r1 only supplies the inner size.
	    Rectangle r = new Rectangle(0,0,sirina+10,visina+10);
	    Rectangle r1 = new Rectangle(10,10,sirina-10,visina-10);
	    
	    g2.setColor(Color.lightGray);
        g2.fill3DRect(0, 0, r.width, r.height, true); 
	    g2.setColor(new  Color(52,73,143));
	    // r1.width - 10 is sirina - 20, so the gray frame is equally wide on all four sides.
	    g2.fillRect(10, 10,  r1.width-10  , r1.height-10 ); 

	    g2.dispose();
	    return circleImg;
	  }
  
  
  
  
  
  
  /**
   * Updates every editable column of the key's row; the 15 set values come first and the 3 trimmed
   * key values last, matching the order of the placeholders.
   */
  private boolean upd_tipka()
  {
    
      
      try {
            con=IniXml.getConnection();
            java.sql.PreparedStatement stmt = con.prepareStatement(
            "update tdesktop set  "+
             
            "opis1      = ? "+
            ",  opis2      = ? "+
            ",  opis3      = ? "+
            ",  opis4      = ? "+
            ",  vidljiv    = ? "+
            ",  size_x     = ? "+
            ",  size_y     = ? "+
            ",  boja_r     = ? "+
            ",  boja_g     = ? "+
            ",  boja_b     = ? "+
            ",  font_size  = ? "+
            ",  ikon       = ? "+
            ",  ikon_over  = ? "+
            ",  ofset_gif_x = ? "+
            ", ofset_gif_y = ? "+     
             " where poduzece = "+p_poduzece +
              "  and  trim(menu_id)   = ? " +
              "  and  trim(kor_ime)   = ? " +
              "  and  trim(tipka)     = ? " 
            );

             stmt.setString(1, w_opis1.getText() );
             stmt.setString(2, w_opis2.getText() );
             stmt.setString(3, w_opis3.getText() );
             stmt.setString(4, w_opis4.getText() );
             if (b_vidljiv.isSelected()) {stmt.setInt(5, 1 );} else {stmt.setInt(5, 0 );}
             stmt.setInt(6, Integer.parseInt(w_size_x.getText()));
             stmt.setInt(7, Integer.parseInt(w_size_y.getText()));
             stmt.setInt(8, Integer.parseInt(w_boja_r.getText()));
             stmt.setInt(9, Integer.parseInt(w_boja_g.getText()));
             stmt.setInt(10, Integer.parseInt(w_boja_b.getText()));
             stmt.setInt(11, Integer.parseInt(w_font_size.getText()));
             stmt.setString(12, w_ikon.getText() );
             stmt.setString(13, w_ikon_over.getText() );
             stmt.setInt(14, 20);
             stmt.setInt(15, 10);
             // Key values are trimmed here, unlike the untrimmed values ins_tipka stores; the trim
             // on the columns makes both match.
             stmt.setString(16, w_menu_id.getText().trim() );
             stmt.setString(17, w_kor_ime.getText().trim() );
             stmt.setString(18, w_tipka.getText().trim() );
             stmt.executeUpdate();   
             stmt.close();
             poruka.setText( " Podaci promjenjeni "  );
      
      return true;
      
      
      }
      catch (Exception ep) 
      {
          ep.printStackTrace();

      poruka.setForeground( Color.red);poruka.setText( " Greška kod inserta " );return false;

      }
  }
  
  
  /**
   * Sets vidljiv to 0 for the key's row; the row and its settings stay in the table.
   */
  private boolean delete_tipka()
  {
    
      
      try {
            con=IniXml.getConnection();
            // tipka se ne briše iz baze, samo se sakrije
            java.sql.PreparedStatement stmt = con.prepareStatement(
            "update tdesktop  set "+
             
            "vidljiv = 0  "+
                         
            " where poduzece = "+p_poduzece +
            "  and  trim(menu_id)   = ? " +
            "  and  trim(kor_ime)   = ? " +
            "  and  trim(tipka)     = ? " 
            );

             stmt.setString(1, w_menu_id.getText().trim() );
             stmt.setString(2, w_kor_ime.getText().trim() );
             stmt.setString(3, w_tipka.getText().trim() );
             stmt.executeUpdate();   
             stmt.close();
             poruka.setText( " Podaci obrisani "  );
      
      return true;
      
      
      }
      catch (Exception ep) 
      {
          ep.printStackTrace();

      poruka.setForeground( Color.red);poruka.setText( " Greška kod inserta " );return false;

      }
  }
  
  
  /**
   * Re-reads the saved row and applies it to the desktop button: icons, bounds, up to four label
   * texts, font and background. It returns false only when no row is found; exceptions are printed
   * and still return true, and everything after the failing step is skipped.
   */
  private boolean refresh_button(JButton w_butt )
{

           ResultSet rs ;
	         try {
	             String   stmt_upit =
	                 " select "+
	                 " poduzece  "+
	                 " ,  menu_id   "+
	                 " ,  kor_ime   "+
	                 " ,  tipka     "+
	                 " ,  opis1     "+
	                 " ,  opis2     "+
	                 " ,  opis3     "+
	                 " ,  opis4     "+
	                 " ,  vidljiv   "+
	                 " ,  size_x    "+
	                 " ,  size_y    "+
	                 " ,  pozicija_x"+
	                 " ,  pozicija_y"+
	                 " ,  boja_r    "+
	                 " ,  boja_g    "+
	                 " ,  boja_b    "+
	                 " ,  font_size "+
	                 " ,  ikon      "+
	                 " ,  ikon_over "+
	                 " ,  ofset_gif_x"+
	                 " ,  ofset_gif_y"  +
	                 "  " ;
	             stmt_upit += "  from tdesktop ";
	             stmt_upit += " where poduzece = "+p_poduzece ;
	             stmt_upit+="  and  trim(menu_id)   = ? ";
	             stmt_upit+="  and  trim(kor_ime)   = ? ";
	             stmt_upit+="  and  trim(tipka)     = ? ";
	             // Uses the connection left in con by the preceding save instead of fetching a new
	             // one.
	             PreparedStatement stmt_read = con.prepareStatement(stmt_upit);
	             stmt_read.setString(1, w_menu_id.getText().trim());
	             stmt_read.setString(2, w_kor_ime.getText().trim());
	             stmt_read.setString(3, this.w_tipka.getText().trim());
	             rs = stmt_read.executeQuery();
	             
		         // The local ImageIcon names below shadow the w_tipka field; this is why the key
		         // lookup above uses this.w_tipka.
		         if (!rs.next()) { stmt_read.close() ; rs.close() ;  return false; }
	          
		         ImageIcon  w_tipka    ;
		         ImageIcon  w_tipka_over    ;
		         
		         
		  		String url_tipka = rs.getString( "ikon" );
		  		String url_tipka_over = rs.getString( "ikon_over" );

		  		String slike_error = url_tipka;
		  		  
		  		try
	  			{

	  				// A blank path gives an empty icon; a path that fails to load falls back to an
	  				// empty icon through the catch.
	  				if (url_tipka.trim().compareTo("")==0)
	  				{
	  					 w_tipka    = new ImageIcon( );
	  				}
	  				else
	  				{
	  	                URL w_url_tipka = getClass().getResource( url_tipka.trim() );
	  	               w_tipka    = new ImageIcon( w_url_tipka );
	  				}
	  			}
	  		catch (Exception sqle)
      		{ 
	  			  Fun.MyDebug("exeption-w_slikica-"+slike_error);
	  			w_tipka    = new ImageIcon( );
      		}
		  		
		  		
		  		
		  		slike_error = url_tipka_over;
		  		  
		  		try
	  			{

	  				if (url_tipka_over.trim().compareTo("")==0)
	  				{
	  					 w_tipka_over    = new ImageIcon( );
	  				}
	  				else
	  				{
	  	                URL w_url_tipka_over = getClass().getResource(url_tipka_over.trim());
	  	             w_tipka_over    = new ImageIcon( w_url_tipka_over );
	  				}
	  			}
	  		catch (Exception sqle)
      		{ 
	  			  Fun.MyDebug("exeption-w_slikica over "+slike_error);
	  			w_tipka_over    = new ImageIcon( );
      		}
		         
		  		// Fallback sizes of 120x60 and zero offsets apply when a stored value cannot be
		  		// parsed.
		  		int w_size_x = 120 ;
		  		int w_size_y= 60; 
		  		
		  	try {
		  		w_size_y =  Integer.parseInt( rs.getString( "size_y" )   );
  				}
  				catch (Exception e) {}
		  	
		  	try {
  				w_size_x =  Integer.parseInt( rs.getString( "size_x" )   );
  				}
  				catch (Exception e) {}
		  	
		  	int  w_ofset_x = 0 ;
		  	int  w_ofset_y = 0 ;
		  	
		  	try {
		  		w_ofset_x =  Integer.parseInt( rs.getString( "ofset_gif_x" )   );
  				}
  				catch (Exception e) {}
		  	
		  	try {
		  		w_ofset_y =  Integer.parseInt( rs.getString( "ofset_gif_y" )   );
  				}
  				catch (Exception e) {}
		  	
		  	// With p_win_10 at 0, both icons are stretched to the button size; a failure keeps the
		  	// unscaled icon.
		  	if ( p_win_10 == 0 )
	  		{
		  		try {
		  			w_tipka   = new ImageIcon( getScaledImage(w_tipka.getImage(), w_size_x, w_size_y));
				} catch (Exception e) {}
		  		
		  		try {
		  			w_tipka_over   = new ImageIcon( getScaledImage(w_tipka_over.getImage(), w_size_x, w_size_y));
				} catch (Exception e) {	}
	  		}
		  		
		  	int w_font_size  = 12 ;
		  	
		  	try {
		  		w_font_size   =   Integer.parseInt( rs.getString( "font_size" ));
				} catch (Exception e) {}
		  	// Style 1 is Font.BOLD; with p_win_10 at 1 the stored font size is replaced by 12.
		  	Font labelFont = new java.awt.Font("Helvetica", 1, w_font_size);
		  	if ( p_win_10 == 1 )
		  	{
		  		labelFont = new java.awt.Font("Helvetica", 1, 12);
		  	}
		  	// With p_win_10 at 1, each icon is drawn unscaled at its offset onto a tile filled
		  	// with the stored colour, and the tile is then scaled to the button size.
		  	if ( p_win_10 == 1 )
	  		{
		  		
		  	   Color newColor = new Color(  Fun.myGetInt(rs,"boja_r" ), Fun.myGetInt(rs,"boja_g" ), Fun.myGetInt(rs,"boja_b" ) );
		  	   
		  	    w_tipka_over = kreiraj_logo(w_size_x, w_size_y, newColor,w_tipka_over ,w_ofset_x,w_ofset_y) ;
		  	    w_tipka = kreiraj_logo(w_size_x, w_size_y, newColor,w_tipka ,w_ofset_x, w_ofset_y) ;	
		  	    w_tipka   = new ImageIcon( getScaledImage(w_tipka.getImage(), w_size_x, w_size_y));
		  	    w_tipka_over   = new ImageIcon( getScaledImage(w_tipka_over.getImage(), w_size_x, w_size_y));
		  		w_butt.setBorderPainted(false);
		  	}
		  	

		  		
		  		// x comes from pozicija_y and y from pozicija_x; width and height are parsed again
		  		// straight from the row, so here an unparsable value throws instead of falling
		  		// back.
		  		w_butt.setBounds( Integer.parseInt( rs.getString( "pozicija_y" )   ) ,
	  					Integer.parseInt( rs.getString("pozicija_x" )) ,
	  					Integer.parseInt( rs.getString("size_x" )),
	  					Integer.parseInt( rs.getString( "size_y" )) ); 
					       
       
      			// The over icon covers the pressed, rollover and selected states, so the button
      			// looks the same in all of them.
      			w_butt.setIcon(w_tipka );
      			w_butt.setPressedIcon(w_tipka_over);
                w_butt.setRolloverIcon(w_tipka_over);
      			w_butt.setRolloverSelectedIcon(w_tipka_over);
       			w_butt.setSelectedIcon(w_tipka_over);
       			
       			// Only buttons with an icon path lose their painted border here; with p_win_10 at
       			// 1 it was already turned off above.
       			if (url_tipka.trim().length() > 0) {w_butt.setBorderPainted(false);}
		  		
  				JLabel                  label = null  ;
                // The desktop button must hold JLabel children at indexes 0 and 1; if it does not,
                // the outer catch skips the rest, including the background. Labels 2 and 3 are
                // optional and are guarded separately.
                label = (JLabel)w_butt.getComponent(0);
	        	// The HTML div fixes the wrap width at 200 and adds 10 pixels of top padding to
	        	// the upper-cased first row.
	        	label.setText("<html> <div style=\"width:200; padding-top:10px;\">" +
	        			rs.getString("opis1").trim().toUpperCase()+"</div></html>") ;
	        	
	        	label.setFont( labelFont );
		  		label.setHorizontalAlignment(0); // SwingConstants.CENTER;
				if ( p_win_10 == 1 )
				{
					label.setHorizontalAlignment(SwingConstants.LEFT);
					label.setForeground(new Color(255, 255, 255));
				}
		  		label = (JLabel)w_butt.getComponent(1);
		  		label.setText(rs.getString("opis2").trim()) ;
		  		label.setFont( labelFont );
		  		label.setHorizontalAlignment(0); // SwingConstants.CENTER;
		  		if ( p_win_10 == 1 )
				{
					label.setHorizontalAlignment(SwingConstants.LEFT);
					label.setForeground(new Color(255, 255, 255));
				}
		  		try {
			  		label = (JLabel)w_butt.getComponent(2);
			  		label.setText(rs.getString("opis3").trim()) ;
			  		label.setFont( labelFont );
			  		label.setHorizontalAlignment(0); // SwingConstants.CENTER;
			  		if ( p_win_10 == 1 )
					{
						label.setHorizontalAlignment(SwingConstants.LEFT);
						label.setForeground(new Color(255, 255, 255));
					}
		  			}
	  				catch (Exception e) {}
	  			
		  		try {
			  		label = (JLabel)w_butt.getComponent(3);
			  		label.setText(rs.getString("opis4").trim()) ;
			  		label.setFont( labelFont );
			  		label.setHorizontalAlignment(0); // SwingConstants.CENTER;
			  		if ( p_win_10 == 1 )
					{
						label.setHorizontalAlignment(SwingConstants.LEFT);
						label.setForeground(new Color(255, 255, 255));
					}
		  			}
	  				catch (Exception e) {}
	
	       	 		 // The stored RGB is applied last, so a label failure above leaves the
	       	 		 // previous background in place.
	       	 		 Color newColor = new Color( Integer.parseInt( rs.getString("boja_r" )), 
							      				Integer.parseInt( rs.getString("boja_g" )),
    											Integer.parseInt( rs.getString("boja_b" )));
     
    w_butt.setBackground( newColor  );
  }
  catch (Exception sqle)
  { 
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

  // Reached both after success and after a caught exception.
  return true;
}
  
  
  
/**
 * Draws the source stretched to exactly w by h with bilinear interpolation on a new ARGB image, so
 * any aspect ratio is forced to the button's.
 */
private Image getScaledImage(Image srcImg, int w, int h){
	 BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	 Graphics2D g2 = resizedImg.createGraphics();

	 g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
     g2.setPaint(new Color(0, 0, 0, 125));
     g2.drawImage(srcImg, 0, 0, w, h, null);
	 
	  g2.dispose();

	  return resizedImg;
	}

  
  /**
   * Builds an opaque size_x by size_y tile filled with newColor and draws the icon at its own
   * size, shifted by the offsets; parts beyond the tile are clipped. For example, a 48x48 icon at
   * offset 20,10 on a 240x120 tile covers x 20 to 67 and y 10 to 57.
   */
  public  ImageIcon kreiraj_logo(int size_x,int size_y , Color newColor,ImageIcon ikona , int ofset_x,int ofset_y)
  {
     BufferedImage  image = null ;
      try  
      {
           image = new  BufferedImage( size_x, size_y,
                                                    BufferedImage.TYPE_INT_RGB );
          Graphics2D g = image.createGraphics();
             g.setColor(newColor);
             g.fillRect ( 0,0,image.getWidth(),image.getHeight() );
             g.dispose();

          // A second Graphics is taken because the first was disposed after the fill.
          Graphics g1 = image.getGraphics();
          g1.drawImage(ikona.getImage() ,0+ofset_x,0+ofset_y, ikona.getIconWidth(),ikona.getIconHeight(),  null) ;


          return   new  ImageIcon(image) ;
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       return  new  ImageIcon(image) ;
      }
  }  


  
  /**
   * Copies template rows from tdesktop_t for this menu and key into tdesktop, substituting this
   * company and operator, then selects the key's row. It returns that result set positioned on its
   * first row, or null when the copy fails or no row exists afterwards.
   */
  private ResultSet donesi_tipku_default()
  
{

	  ResultSet rs ;
         try {
        	 // kopiraj predložak tipke iz tdesktop_t za ovog operatera
        	 con=IniXml.getConnection();
	         // Company and the two quoted key values are put into the statement text; doubling
	         // single quotes keeps an apostrophe inside a quoted value. Templates are chosen by
	         // look = p_win_10, and every matching template row is copied.
	         java.sql.PreparedStatement stmt = con.prepareStatement(
	         "insert into tdesktop select  "+
	        
	         p_poduzece +
	         ","+
	         "'"+w_menu_id.getText().trim().replace("'", "''")+"' , "+
	         "'"+w_kor_ime.getText().trim().replace("'", "''")+"' , "+ 
	           " tipka , "  
	         +" opis1 , "
	         +" opis2 , "
	         +" opis3 , "
	         +" opis4 , "
	         +" vidljiv , "
	         +" size_x , "
	         +" size_y , "
	         +" pozicija_x , "
	         +" pozicija_y , "
	         +" boja_r , "
	         +" boja_g , "
	         +" boja_b , "
	         +" font_size , "
	         +" ikon , "
	         +" ikon_over , "
	         +" ofset_gif_x , "
	         +" ofset_gif_y  "
	         + " from tdesktop_t "
	         + " where look = "+p_win_10   
	         +"  and  trim(menu_id)   = ? " 
	         +"  and  trim(tipka)     = ?  " 
	         );
	          
	          // These bind the template's menu id and key; the operator does not take part in
	          // choosing a template.
	          stmt.setString(1, w_menu_id.getText().trim() );
	          stmt.setString(2, w_tipka.getText().trim() );
	          stmt.executeUpdate();   
	          stmt.close();
           }
         catch (Exception ep) 
         {
             ep.printStackTrace();
         
         poruka.setForeground( Color.red);poruka.setText( " Greška kod inserta " );return null;
         
         }
	  
	  
       // The copy succeeded or copied nothing; this select decides which of the two happened.
       try {
            con=IniXml.getConnection();
            String   stmt_upit =
              " select "+
              " poduzece  "+
              " ,  menu_id   "+
              " ,  kor_ime   "+
              " ,  tipka     "+
              " ,  opis1     "+
              " ,  opis2     "+
              " ,  opis3     "+
              " ,  opis4     "+
              " ,  vidljiv   "+
              " ,  size_x    "+
              " ,  size_y    "+
              " ,  pozicija_x"+
              " ,  pozicija_y"+
              " ,  boja_r    "+
              " ,  boja_g    "+
              " ,  boja_b    "+
              " ,  font_size "+
              " ,  ikon      "+
              " ,  ikon_over "+
              " ,  ofset_gif_x"+
              " ,  ofset_gif_y"  +
              "  " ;
            stmt_upit += "  from tdesktop ";
            stmt_upit += " where poduzece = "+p_poduzece ;
            stmt_upit+="  and  trim(menu_id)   = ? ";
            stmt_upit+="  and  trim(kor_ime)   = ? ";
            stmt_upit+="  and  trim(tipka)     = ? ";
            PreparedStatement stmt_read = con.prepareStatement(stmt_upit);
            stmt_read.setString(1, w_menu_id.getText().trim());
            stmt_read.setString(2, w_kor_ime.getText().trim());
            stmt_read.setString(3, w_tipka.getText().trim());
            rs = stmt_read.executeQuery();
            
   
            if (rs.next())
            {
      
              // The result set stays open for read_data, which reads it and closes it.
              return rs;
           } 
            rs.close();
          stmt_read.close();
         return  null;
       }
      catch (Exception ep) {ep.printStackTrace(); poruka.setForeground( Color.red);poruka.setText( " Greška kod kontrole " );return null;}
      
}

  
  
  
  
 

  /**
   * Opens the editor with no desktop button, so saving and deleting update only the database and
   * the parent. Neither overload is a JVM entry point, because each takes parameters beyond
   * String[].
   */
  public static void  main( String[] args , Ka18p01   parent)   
  {
      try {
        Ka18p01_1 m = new  Ka18p01_1( args, parent , null); m.setVisible(true); }
      catch (Exception sqle)
        { 
        sqle.printStackTrace();  
        System.out.println(sqle.getMessage());
        }
  
  }
  
  /**
   * Same as above, but the given button is repainted after Ok and hidden after delete; the
   * constructor already shows the window, so the setVisible call here has no further effect.
   */
  public static void  main( String[] args , Ka18p01   parent , JButton w_butt)   
  {
      try {
        Ka18p01_1 m = new  Ka18p01_1( args, parent , w_butt); m.setVisible(true); }
      catch (Exception sqle)
        { 
        sqle.printStackTrace();  
        System.out.println(sqle.getMessage());
        }
  
  }


/**
 * Required by the implemented interface; each button uses its own anonymous listener, so this does
 * nothing.
 */
@Override
public void actionPerformed(ActionEvent e) {
	
}

}
