/*
 * Builds a Swing form that collects options for printing a retail inventory report and passes them
 * as a positional string array to Mp39p02.main. The constructor copies seven launch arguments into
 * the p_ fields and reads the help directory from configuration. It then creates the formatted
 * inputs with their defaults, wires the buttons and focus listeners, and lays everything out
 * through named XmFormLayout constraints. main_1 also loads paths and database settings from
 * configuration, opens a JDBC connection that is closed when the window closes, and shows the
 * frame. The static concat helper copies a PDF page by page and stamps a "Strana p / n" footer on
 * each page.
 */
package hr.obradex.mpvp.mp39p01;

import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Opcije za ispis inventurnog elaborata.
 */
public class Mp39p02_4 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help document: the help button opens helpDirectory + "/" + this value +
	 * ".pdf".
	 */
	public String w_prghelp = "Mp39p02_4";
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
   * Only used to build sNameOfPdf in main_1, so changing it renames the output file.
   */
  public String naziv_cjenika = "Rekapitulacija primki";

  /**
   * Pattern for both parsing and displaying w_datumod, so the date reaches par[9] as text in this
   * day/month/year layout.
   */
  public String dateFormat =  "dd/MM/yyyy";

  public JFrame frame;
  public static JFrame m;

  // ulazni parametri
	public String p_poduzece = "0";
	/**
	 * Each p_ field keeps its "0" default only until the constructor or main_1 overwrites it with
	 * launch arguments 0 to 6, in that order.
	 */
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	
  public String w_filter = "";

  protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField  w_datumod;
	public JFormattedTextField	w_sifartod;
	public JFormattedTextField	w_sifartdo;
	public JFormattedTextField	w_stranaod;
	public JFormattedTextField	w_stranado;
	public JFormattedTextField	w_limit;
	public JFormattedTextField	w_limitdo;
	public JFormattedTextField	w_robgr;
	
	public JFormattedTextField	w_uvjet;
	public final JButton wartikli;
 
	public JCheckBox b_novastrana;
	// polje artikla koje je zadnje imalo fokus, puni ga odabir iz liste artikala
	public static JComponent p_artikal;

	public JCheckBox b_sumirati;
	public JCheckBox b_poinv;
	public JCheckBox b_kolicina;

	/**
	 * Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException before
	 * any component is built.
	 */
	public Mp39p02_4(String[] args)  {
    super.setTitle("Inventurni elaborat MP");
    
    try {
			// A configuration load failure is only printed, so construction continues and
			// opcije.get falls back to "N/A".
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
    
    
    helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A"); 
    p_poduzece = args[0]; 
    p_nivo = args[1]; 
    p_skladiste = args[2]; 
    p_trgovina = args[3]; 
    p_godina = args[4]; 
    p_status = args[5]; 
    p_operater = args[6]; 

    // These patterns have no grouping separator, so getText returns plain digits, for example
    // 999999999 rather than a grouped form, and limits always show two decimals.
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    DecimalFormat f_limit = new DecimalFormat("####0.00");
    
    w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifartod  = new JFormattedTextField(f_sifart);
    w_sifartdo  = new JFormattedTextField(f_sifart);
    w_stranaod  = new JFormattedTextField(f_sifrogr);
    w_stranado  = new JFormattedTextField(f_sifrogr);
    w_limit  = new JFormattedTextField(f_limit);
    w_limitdo  = new JFormattedTextField(f_limit);
    
  	b_novastrana = new JCheckBox();
  	b_sumirati = new JCheckBox();
  	b_sumirati.setSelected(true); //selektirati po defaultu da sumira
  	b_poinv  = new JCheckBox();
   	b_kolicina = new JCheckBox();
   	
  	// The defaults span the widest range, so OK with untouched fields selects articles 0 to
  	// 999999999 and differences 0.00 to 9999999.00 for today's date.
  	w_datumod.setValue(new java.util.Date());
   	w_sifartod.setValue(new Integer(0));
   	w_sifartdo.setValue(new Integer(999999999));
   	w_stranaod.setValue(new Integer(0));
   	w_stranado.setValue(new Integer(9999));

   	w_limit.setValue(new Double(0.0));
   	w_limitdo.setValue(new Double(9999999.0));
   	
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
    JLabel w_limitLabel = new JLabel(Fun.Convert("Razlika ve\u0107a od"));
    JLabel w_limitLabeldo = new JLabel(Fun.Convert("do"));
   
    JLabel b_novastranaLabel = new JLabel(Fun.Convert("Svaka strana na novu stranu"));
    JLabel b_sumiratiLabel = new JLabel(Fun.Convert("Samo razlike"));
    JLabel b_poinvLabel = new JLabel(Fun.Convert("Samo stavke iz inventure !"));
    JLabel l_kolicina = new JLabel(Fun.Convert("Samo razlike koli\u010dine"));
    
    w_datumodLabel.setLabelFor(w_datumod);
    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    w_limitLabel.setLabelFor(w_limit);
    
    b_novastranaLabel.setLabelFor(b_novastrana);
    b_sumiratiLabel.setLabelFor(b_sumirati);
    
    w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
	  
	  w_datumod.setColumns(6);
	  w_sifartod.setColumns(5);
	  w_sifartdo.setColumns(5);
    w_limit.setColumns(6);
    w_limitdo.setColumns(6);
    
    MaskFormatter f_robgr = null;
		try {
      f_robgr = new MaskFormatter("******************************");
    }
	  catch( Exception ep){
	  }
    w_robgr = new JFormattedTextField(w_robgr);
    final JLabel l_robgr = new JLabel("Robne grupe");
    w_robgr.setToolTipText("Robne grupe za koje \u017eelimo obradu npr 19,13,55 (odvojene zarezom) ");
	  w_robgr.setColumns(8);
	  w_robgr.setValue(new String(" "));

		MaskFormatter f_naziv = null;
  	try {
			f_naziv = new MaskFormatter("******************************");
		}
		catch( Exception ep){
		}
		w_uvjet = new JFormattedTextField(f_naziv);
		w_uvjet.setValue(new String("'R' "));
    final JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( "));
	  w_uvjet.setToolTipText(Fun.Convert("Mo\u017ee in( 'R' ,'A' , 'U') "));
	  w_uvjet.setColumns(20);
		      
	  poruka = new JLabel ("                                    ");  	                 
	  poruka.setHorizontalAlignment(JLabel.CENTER);
	  poruka.setForeground(Color.red);
	  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

   	// These listeners record whichever article field was left last in the shared static p_artikal.
   	// The Artikli button hands that field to the article list. Within this class it stays null
   	// until one of the two fields has lost focus.
   	w_sifartod.addFocusListener(new FocusAdapter(){
	    public void focusLost(FocusEvent e){
	    	p_artikal = w_sifartod;
	    }
	  });
   	w_sifartdo.addFocusListener(new FocusAdapter(){
	    public void focusLost(FocusEvent e){
	    	p_artikal = w_sifartdo;
	    }
	  });

    wartikli = new JButton("Artikli");
    JButton wcancel = new JButton(Fun.Convert("Clear"));    
    JButton whelp = new JButton(Fun.Convert("Pomo}"));    
    final JButton wstampa1 = new JButton(Fun.Convert("OK"));    
    
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wstampa1.setMnemonic(KeyEvent.VK_O);
    
  	// Packs the form into fixed positions for Mp39p02.main, so the receiver depends on this index
  	// order. Any exception during packing or the call is only printed, and the form stays open.
  	wstampa1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) { 
	    	// 25 slots, of which only 0 to 16 are filled; the rest are passed as empty strings.
	    	String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
	    
	    	par[0] = p_poduzece;
	    	par[1] = p_nivo;
	    	par[2] = p_skladiste;
	    	par[3] = p_trgovina;
	    	par[4] = p_godina;
	    	par[5] = p_status ;
	    	par[6] = "Mp39p02_4";
	    	try {
			  	par[6] = p_operater;
	  	 		
	  	 		// getText yields the displayed, formatted text, not the parsed value, so w_limit
	  	 		// at its default arrives as "0.00".
	  	 		par[7] = w_sifartod.getText();
	  	 		par[8] = w_sifartdo.getText();
	  	 		par[9] = w_datumod.getText();
	  	 		// Checkbox states travel as "1" or "0". b_sumirati starts selected, so by default
	  	 		// par[10] is "1".
	  	 		if ( b_sumirati.isSelected() )
	  	 			par[10] = "1";
	  	 		else
	  	 			par[10] = "0";
	    	  
	  	 		par[11] = w_limit.getText(); 
	  	 		if ( b_poinv.isSelected() )
	   	 			par[12] = "1";
	   	 		else
	   	 			par[12] = "0";
	    	  
	  	 		par[13] = w_limitdo.getText(); 
	  	 		par[14] = w_robgr.getText(); 
	  	 		par[15] = w_uvjet.getText(); 
	   	 		if ( b_kolicina.isSelected() )
	   	 			par[16] = "1";
	   	 		else
	   	 			par[16] = "0";
	   	 		
	    		// Runs on the event dispatch thread, so the form does not respond until
	    		// Mp39p02.main returns.
	    		Mp39p02.main(par);
	    	}
	    	catch( Exception ep){
	    		ep.printStackTrace();
	    	}
	    }
	  });
  	
	  // Opens the article list with the same leading context as OK. Slots 7 and 8 are fixed to
	  // "0", and p_artikal is passed as the field to fill.
	  wartikli.addActionListener(new ActionListener(){
		  public void actionPerformed(ActionEvent e) { 
			  // The trailing comma adds no element, so this array has nine slots, indices 0 to 8.
			  String[] par = {"","","","","","","","","",};    
		    
			  par[0] = p_poduzece;
			  par[1] = p_nivo;
			  par[2] = p_skladiste;
			  par[3] = p_trgovina;
			  par[4] = p_godina;
			  par[5] = p_status ;
			  par[6] = "Mp39p02_1";
			  try {
				  par[6] = p_operater;
				  par[7] = "0";
				  par[8] = "0";
				  new Mp25p01_art( par, p_artikal );
				  Mp25p01_art.main( par ,  p_artikal );
				  poruka.setForeground(Color.red);
				  // Resets the status line to a blank after the article list was started.
				  poruka.setText(Fun.Convert(" "));
			  }
			  catch( Exception ep){
				  ep.printStackTrace();
			  }
		  }
	  });
	  
	  wcancel.addActionListener(new ActionListener(){
  	  public void actionPerformed(ActionEvent e){
  	  }
    });
	  whelp.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent event) {
	      // For example, helpDirectory "help" gives "help/Mp39p02_4.pdf". If the key is missing
	      // from configuration, the path starts with "N/A".
	      String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

	      try{
	      Fun.run(ppp);
	      }catch(Exception e){
	    	  e.printStackTrace();
	      }
	    }
    });
	  // izlaz iz zadnjeg polja pokrece ispis
	  w_limitdo.addFocusListener(new FocusAdapter(){
	    public void focusLost(FocusEvent e){
	      // doClick fires the OK listener synchronously, so every focus loss on the upper limit
	      // field starts a full print run.
	      wstampa1.doClick();
	    }
    });

	  JPanel p = new JPanel();
	  p.add(wartikli,BorderLayout.CENTER );
    p.add(whelp,BorderLayout.CENTER );
    p.add(wstampa1,BorderLayout.CENTER );
    
    JPanel por= new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    JPanel textControlsPane = new JPanel();

    // Each rule positions a component by its registered name relative to the form or another
    // component. Rows sit 10 px below the previous row's bottom, inputs share w_datumod's left
    // edge, and checkboxes align to its right edge. The button row p is pinned 8 px above the
    // bottom, with the status panel por 10 px above it.
    String[] constraints={
    		"w_datumodLabel.top=form.top+40",
    		"w_datumodLabel.left=form.left+20",
    		"w_datumod.top=w_datumodLabel.top",
    		"w_datumod.left=w_datumodLabel.right+40",
    		
    		"w_sifartodLabel.top=w_datumodLabel.bottom+10",
    		"w_sifartodLabel.left=form.left+20",
    		"w_sifartod.top=w_sifartodLabel.top",
    		"w_sifartod.left=w_datumod.left",
    		
    		"w_sifartdoLabel.top=w_sifartodLabel.top",
    		"w_sifartdoLabel.left=w_sifartod.right+20",
    		"w_sifartdo.top=w_sifartdoLabel.top",
    		"w_sifartdo.left=w_sifartdoLabel.right+20",

    		"w_limitLabel.top=w_sifartodLabel.bottom+10",
    		"w_limitLabel.left=form.left+20",
    		"w_limit.top=w_limitLabel.top",
    		"w_limit.left=w_datumod.left",

       	"w_limitLabeldo.top=w_limitLabel.top",
    		"w_limitLabeldo.left=w_sifartod.right+20",
    		"w_limitdo.top=w_limitLabeldo.top",
    		"w_limitdo.left=w_sifartdo.left",

     		"l_robgr.top=w_limitLabel.bottom+10",
    		"l_robgr.left=form.left+20",
    		"w_robgr.top=l_robgr.top",
    		"w_robgr.left=w_datumod.left",
    		"w_robgr.right=w_sifartdo.right",

    		"l_uvjet.top=w_robgr.bottom+10",
    		"l_uvjet.left=form.left+20",
    		"w_uvjet.top=l_uvjet.top",
    		"w_uvjet.left=w_datumod.left",
    		"w_uvjet.right=w_sifartdo.right",
    		"b_sumiratiLabel.top=l_uvjet.bottom+10",
    		"b_sumiratiLabel.left=form.left+20",
    		"b_sumirati.top=b_sumiratiLabel.top",
    		"b_sumirati.left=w_datumod.right",
       	"b_poinvLabel.top=b_sumiratiLabel.bottom+10",
    		"b_poinvLabel.left=form.left+20",
    		"b_poinv.top=b_poinvLabel.top",
    		"b_poinv.left=w_datumod.right",
    		"l_kolicina.top=b_poinvLabel.bottom+10",
    		"l_kolicina.left=form.left+20",
    		"b_kolicina.top=l_kolicina.top",
    		"b_kolicina.left=w_datumod.right",

        "por.bottom=p.top-10",
        "por.hcenter=form.hcenter",
    		"p.bottom=form.bottom-8",
    		"p.left=form.left",
    		"p.right=form.right"
    };

    // Debug output of the layout is turned off.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));
    
    // The name strings passed to add must match the identifiers used in the constraints, or a rule
    // has no component to place.
    textControlsPane.add("w_datumodLabel", w_datumodLabel);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
    textControlsPane.add("w_sifartod", w_sifartod);
    textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
    textControlsPane.add("w_sifartdo", w_sifartdo);
    textControlsPane.add("w_limitLabel", w_limitLabel);
    textControlsPane.add("w_limit", w_limit);
    textControlsPane.add("w_limitLabeldo", w_limitLabeldo);
    textControlsPane.add("w_limitdo", w_limitdo);
    textControlsPane.add("l_robgr", l_robgr);
    textControlsPane.add("w_robgr", w_robgr);
    textControlsPane.add("l_uvjet", l_uvjet);
    textControlsPane.add("w_uvjet", w_uvjet);
    textControlsPane.add("b_sumiratiLabel", b_sumiratiLabel);
    textControlsPane.add("b_sumirati", b_sumirati);
    textControlsPane.add("b_poinvLabel", b_poinvLabel);
    textControlsPane.add("b_poinv", b_poinv);
    textControlsPane.add("l_kolicina", l_kolicina);
    textControlsPane.add("b_kolicina", b_kolicina);
    textControlsPane.add("por", por);
    textControlsPane.add("p", p);
        
    setContentPane(textControlsPane);
  }

  public void actionPerformed(ActionEvent event) {
  }

  /**
   * Applies the launch arguments again and reloads configuration, this time including PDF, viewer
   * and database settings, before showing a new frame. Every key missing from configuration
   * becomes the text "N/A".
   */
  public void main_1( String[] args ) {
  	//Ulazni parametri
  	p_poduzece = args[0];
  	p_nivo = args[1];
  	p_skladiste = args[2];
  	p_trgovina = args[3];
  	p_godina = args[4];
  	p_status = args[5] ;
  	p_operater = args[6];
    try {
  			hr.obradex.util.IniXml.IniXml();
  		} catch (Exception ep) {
  			ep.printStackTrace();
  	}

  	helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A"); 
    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A"); 
    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A"); 
    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A"); 
    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A"); 
    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A"); 
    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A"); 
    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A" ); 
	  
 		// The directory and the name are joined without a separator, so pdfDirectory must end with
 		// one. For example, "out/" gives "out/Rekapitulacija primki.pdf".
 		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
 		
    try {
    	String databaseDriverName = dbDriver;

    	// Loading the driver class by name registers it with DriverManager. If this or the
    	// connection fails, the error is printed and con stays null.
    	Class.forName(databaseDriverName).newInstance();

    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );
      } catch (Exception sqle) {
		    	  sqle.printStackTrace();
		    	  System.out.println(sqle.getMessage());
		  }

    // The visible frame is a separate instance built from the same args; its window-closing
    // handler closes the connection held by this instance.
    frame = new Mp39p02_4(args);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
		      try {
		          // If no connection was opened, con is null; the resulting exception is caught
		          // and printed, and the window still closes.
		          con.close();
		        } catch (Exception sqle) {
		        	sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		        }
      }
    });
    frame.setSize(500, 350);
		Fun.center(frame);
    frame.setVisible(true);
  }

  public static void main(String[] args) {
  	// Builds one instance only to run main_1, which creates and shows the frame the user sees.
  	Mp39p02_4 m = new Mp39p02_4(args);
  	m.main_1( args );
  }
  /**
   * Copies file1 into dest one page at a time, giving each output page its source page's rotated
   * size and adding a footer. Any failure is printed and not rethrown, so the caller cannot tell
   * success from failure.
   */
  public static void concat(String dest, String file1) {
    try {
      int f = 1;
      System.out.println("Concat");
      System.out.println("source ---> " + file1);
      System.out.println("dest ---> " + dest);
      // The first reader only supplies the page count; all pages are imported through reader2.
      PdfReader reader = new PdfReader(file1);
      int n = reader.getNumberOfPages();
      PdfReader reader2 = new PdfReader(file1);
      // The document starts at page 1's size, and each later page is resized before newPage.
      com.itextpdf.text.Document document = new com.itextpdf.text.Document(reader2.getPageSizeWithRotation(1));
      PdfWriter writer = PdfWriter.getInstance(document, new java.io.FileOutputStream(dest));
      document.open();
      PdfContentByte cb = writer.getDirectContent();  // Holds the PDF data
      cb.resetRGBColorFill();

  		int p;
  		p = 0;
      // i is incremented at the top of the loop, so pages run 1 to n as iText's page numbering
      // requires; p rises in step and always equals i.
      for (int i = 0; i < n; )
      {
        i++;
        p++;
        // Setting the size before newPage makes the new page take this source page's dimensions.
        document.setPageSize(reader2.getPageSizeWithRotation(i) );
        PdfImportedPage page = writer.getImportedPage(reader2, i);
  			page.resetRGBColorFill();
        document.newPage();
        int rotation = reader2.getPageRotation(i);
        // For a page rotated by 90 or 270 degrees, the matrix maps (x, y) to (y, h - x), with h
        // the rotated height. This turns the content a quarter turn and shifts it back onto the
        // page: (0, 0) lands at (0, h). Other rotations are placed unchanged.
        if (rotation == 90 || rotation == 270) {
          cb.addTemplate(page, 0, -1f, 1f, 0, 0 , reader2.getPageSizeWithRotation(i).getHeight() );
        }
        else {
          cb.addTemplate(page, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
        }
 		    // Helvetica with CP1252 is one of iText's built-in fonts, so it is not embedded
 		    // (false); it is created afresh on every page.
 		    BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
 		    cb.beginText();
        cb.setFontAndSize(bf, 8);
        // Placed 20 points from the left and bottom edges in 8-point type; a three-page file gets
        // "Strana  1 / 3" through "Strana  3 / 3".
        cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Strana  " + p + " / " + n, 20f , 20f , 0);
        cb.endText();
       }
      // Closing the document writes the output and closes the file stream to dest.
      document.close();
    }
    catch (Exception e) {
      System.err.println(e.getClass().getName() + ": " + e.getMessage());
      e.printStackTrace();
    }
  }
}
