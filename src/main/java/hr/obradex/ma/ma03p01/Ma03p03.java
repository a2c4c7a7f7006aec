/*
 * Builds a Swing form that collects the filters for one report: a warehouse range, a date range,
 * an article range and two yes/no flags. The constructor takes seven positional session arguments
 * and reads settings through IniXml. It then opens the JDBC connection held in con, which
 * NapuniOdDo uses to prefill the article range and which the window-closing listener closes. The
 * print button packs the session arguments and the form values into a string array and hands it to
 * Ma03p03_1. The help button opens a PDF named after w_prghelp.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tartikli_Combo;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ma03p03 extends MyJFrame {
   
  /**
   * Base name of the help PDF; the help button appends ".pdf" and puts it under helpDirectory.
   */
  String  w_prghelp 			= "Ma03p03";
  
  String  helpDirectory ="";
  String  databaseDirectory ="";  
  String  sNameOfPdf ="";  
  String  acrobatpath ="";  
  String  pdfDirectory ="";  
  String  dbDriver ="";  
  String  dbUrl ="";  
  String  dbUser ="";  
  String  dbPassword ="";  
  String  dateFormat ="";  

  /**
   * Opened once in the constructor and shared by NapuniOdDo and the close listener; it stays null
   * if opening fails.
   */
  Connection con;             
  Ma03p03 frame;    

  /**
   * Session values that default to "0" but are always overwritten from args[0] to args[6] in the
   * constructor and passed on unchanged as par[0] to par[6].
   */
  String p_poduzece = "0";  
  String p_nivo     = "0";  
  String p_skladiste= "0";  
  String p_trgovina = "0";  
  String p_godina   = "0";  
  String p_status   = "0";  
  String p_operater = "";  
    
  JLabel                  poruka;  
  JFormattedTextField     w_sifskla;
  JFormattedTextField     w_sifsklado;		      
  JFormattedTextField     w_datum;
  JFormattedTextField     w_datumdo;
  JFormattedTextField     w_odsifart;  
  JFormattedTextField     w_dosifart; 
  JCheckBox	              b_samokol; 
  JCheckBox	              b_svegod;    
  M_Tskladis_Combo        Csifskla ;  
  M_Tskladis_Combo        Csifsklado ;  
  M_Tartikli_Combo        Codsifart ;  
  M_Tartikli_Combo        Cdosifart ;  
  

  public static void main(String args[]) {
    Ma03p03 m = new Ma03p03(args);
    m.setVisible(true);
  }         
  
  /**
   * Needs at least seven arguments, or the reads from args throw ArrayIndexOutOfBoundsException
   * before any window exists.
   */
  public Ma03p03(String[] args) {
    super.setTitle ( "Kartica artikla");
    frame = this;

    // argumenti
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

    // --------------
    try {
      // Must run before the opcije lookups below; if it fails, only the stack trace is printed and
      // construction goes on.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // inicijalizacije polja
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    
    // otvori bazu
    try {
      
      String databaseDriverName =  dbDriver ;
      // Loads the configured driver class by name before DriverManager is asked for a connection;
      // any failure is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    // ako je zatvoren frame, zatvori bazu
    addWindowListener(
    new WindowAdapter() {
      // Closing the window, or pressing Izlaz, which dispatches this same event, closes the shared
      // connection; a null con throws here and is only printed.
      public void windowClosing(WindowEvent e) 
      { 
        try {
          con.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    }
    );
  
    // formati
    DecimalFormat f_4 = new DecimalFormat("###0");
        
    w_sifskla    	= new JFormattedTextField(f_4);
		w_sifsklado    	= new JFormattedTextField(f_4);
    w_datum     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_odsifart  = new JFormattedTextField();
    w_dosifart  = new JFormattedTextField();
    b_samokol   = new JCheckBox();
    b_svegod    = new JCheckBox();

    Csifskla  = new M_Tskladis_Combo(w_sifskla, 15, p_poduzece );
    Csifsklado  = new M_Tskladis_Combo(w_sifsklado, 15, p_poduzece );
    Codsifart  = new M_Tartikli_Combo(w_odsifart, 15,p_poduzece );
    Cdosifart  = new M_Tartikli_Combo(w_dosifart, 15,p_poduzece );
    
    
    // setvrijednosti
    w_sifskla.setValue(new Integer(p_skladiste));
    w_sifsklado.setValue	(new Integer(p_skladiste));
    // The literal is built day-first with slashes, so for year Y it reads "01/01/Y"; this matches
    // the default dd/MM/yyyy pattern.
    w_datum.setValue(Fun.Str2Date("01/01/"+p_godina, dateFormat));
    w_datumdo.setValue(new Date());
    b_samokol.setSelected(false);
    b_svegod.setSelected(false);
    
    
    // Must come after con is opened and after w_odsifart and w_dosifart exist, because it queries
    // the database and writes into both fields.
    NapuniOdDo();
    
   // opise labela
    JLabel l_sifskla  = new JLabel ("Od skladi\u0161ta");
    JLabel l_sifsklado  = new JLabel ("Do skladi\u0161ta");
    JLabel l_datum  = new JLabel ("Po\u010Detni datum");
    JLabel l_datumdo  = new JLabel ("Zavr\u0161ni datum");
    JLabel l_odsifart  = new JLabel ("Od artikla");
    JLabel l_dosifart  = new JLabel ("do");
    JLabel l_samokol  = new JLabel ("Ispisivati samo koli\u010Dine ?");
    JLabel l_svegod  = new JLabel ("Kroz sve godine ?");
   
 
    // labele
    l_sifskla .setLabelFor(w_sifskla);
    l_sifsklado .setLabelFor(w_sifsklado);
    l_datum   .setLabelFor(w_datum);
    l_datumdo .setLabelFor(w_datumdo);
    l_odsifart.setLabelFor(w_odsifart);
    l_dosifart.setLabelFor(w_dosifart);
    l_samokol.setLabelFor(b_samokol);
    l_svegod .setLabelFor(b_svegod);
   
    // tool tips
    w_sifskla.setToolTipText("Po\u010Detna \u0161ifra skladi\u0161ta");
    w_sifsklado.setToolTipText("Zavr\u0161na \u0161ifra skladi\u0161ta");
    w_datum.setToolTipText("Po\u010Detni datum");
    w_datumdo.setToolTipText("Zavr\u0161ni datum");
    w_odsifart.setToolTipText("Po\u010Detna \u0161ifra artikla");
    w_dosifart.setToolTipText("Zavr\u0161na \u0161ifra artikla");
    b_samokol.setToolTipText("Da li da se ispisuju samo koli\u010Dine (ulaz,izlaz,stanje)?");
    b_svegod.setToolTipText("Da li da gleda kroz sve godine?");
   

    // duljine polja
    w_sifskla.setColumns(4);
    w_sifsklado.setColumns(4);
    w_datum.setColumns(7);
    w_datumdo.setColumns(7);
    w_odsifart.setColumns(8);
    w_dosifart.setColumns(8);
    
   
    // poruka
    poruka=new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add (poruka);
    por.setPreferredSize(new Dimension(490,20));

    // pushbutoni
    JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
    JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
    JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    // add components
    JPanel textControlsPane = new JPanel();

    
    // Each rule pins an edge or centre of a named component to another component or to the form,
    // with a pixel offset. Rows chain downward 14 px apart from l_sifskla, 20 px below the top.
    // Field columns line up on w_datum.left and Codsifart.left. The article row splits at
    // form.hcenter.
    String  constraints[] = {
      "l_sifskla.top=form.top+20",  
      "l_sifskla.left=form.left+20",
      "w_sifskla.vcenter=l_sifskla.vcenter",    
      "w_sifskla.left=w_datum.left",    
      "Csifskla.vcenter=l_sifskla.vcenter",    
      "Csifskla.left=Codsifart.left",
      "Csifskla.right=Cdosifart.right",

      "l_sifsklado.top=l_sifskla.bottom+14",  
      "l_sifsklado.left=l_sifskla.left",
      "w_sifsklado.vcenter=l_sifsklado.vcenter",    
      "w_sifsklado.left=w_sifskla.left",    
      "Csifsklado.vcenter=l_sifsklado.vcenter",    
      "Csifsklado.left=Csifskla.left",
      "Csifsklado.right=Csifskla.right",

      
      "l_datum.top=l_sifsklado.bottom+14",  
      "l_datum.left=l_sifskla.left",
      "w_datum.vcenter=l_datum.vcenter",    
      "w_datum.left=l_datum.right+8",    

      "l_datumdo.vcenter=l_datum.vcenter",    
      "l_datumdo.left=Codsifart.left",
      "w_datumdo.vcenter=l_datum.vcenter",    
      "w_datumdo.right=Codsifart.right",

      "l_odsifart.top=l_datum.bottom+14",  
      "l_odsifart.left=l_sifskla.left",
      "w_odsifart.vcenter=l_odsifart.vcenter",    
      "w_odsifart.left=w_sifskla.left",    
      "Codsifart.vcenter=l_odsifart.vcenter",    
      "Codsifart.left=w_odsifart.right+8",    
      "Codsifart.right=form.hcenter",    
      

      "l_dosifart.vcenter=l_odsifart.vcenter",    
      "l_dosifart.left=form.hcenter+20",    

      "w_dosifart.vcenter=l_dosifart.vcenter",    
      "w_dosifart.left=l_dosifart.right+8",    
      
      "Cdosifart.vcenter=l_dosifart.vcenter",    
      "Cdosifart.left=w_dosifart.right+8",    
      "Cdosifart.right=form.right-20",    
            
      "l_samokol.top=l_odsifart.bottom+14",  
      "l_samokol.left=l_sifskla.left",
      "b_samokol.vcenter=l_samokol.vcenter",    
      "b_samokol.left=Codsifart.left",    

      "l_svegod.top=l_samokol.bottom+14",  
      "l_svegod.left=l_sifskla.left",
      "b_svegod.vcenter=l_svegod.vcenter",    
      "b_svegod.left=Codsifart.left",    


      
      "por.bottom=wizlaz.top-4",  
      "por.hcenter=form.hcenter",
      
      "wizlaz.bottom=form.bottom-8",  
      "wizlaz.hcenter=form.hcenter",

      "wstampa.bottom=wizlaz.bottom",  
      "wstampa.top=wizlaz.top",  
      "wstampa.right=wizlaz.left-4",

      "whelp.bottom=wizlaz.bottom",  
      "whelp.top=wizlaz.top",  
      "whelp.left=wizlaz.right+4",

    };
    
    XmFormLayout mfm = new XmFormLayout(constraints);

    //  layout
    textControlsPane.setLayout(mfm);

    // add componente 
    textControlsPane.add("l_sifskla",l_sifskla);
    textControlsPane.add("l_sifsklado",l_sifsklado);
    textControlsPane.add("l_datum",l_datum);
    textControlsPane.add("l_datumdo",l_datumdo);
    textControlsPane.add("l_odsifart",l_odsifart);
    textControlsPane.add("l_dosifart",l_dosifart);
    textControlsPane.add("l_samokol",l_samokol);
    textControlsPane.add("l_svegod",l_svegod);
    
     
    textControlsPane.add("w_sifskla",w_sifskla);
    textControlsPane.add("w_sifsklado",w_sifsklado);
    textControlsPane.add("w_datum",w_datum);
    textControlsPane.add("w_datumdo",w_datumdo);
    textControlsPane.add("w_odsifart",w_odsifart);
    textControlsPane.add("w_dosifart",w_dosifart);
    textControlsPane.add("b_samokol",b_samokol);
    textControlsPane.add("b_svegod",b_svegod);
    
    textControlsPane.add("Csifskla",Csifskla);
    textControlsPane.add("Csifsklado",Csifsklado);
    textControlsPane.add("Codsifart",Codsifart);
    textControlsPane.add("Cdosifart",Cdosifart);


    textControlsPane.add("por",por);
    textControlsPane.add("wstampa",wstampa);
    
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
      
  // dodaj akcije za pushbutone
  wstampa.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
        // Nineteen slots. Slots 0 to 6 take the session arguments and 7 to 14 take the form
        // values, so 15 to 18 stay "" when passed on.
        String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0]=p_poduzece;
        par[1]=p_nivo;
        par[2]=p_skladiste;
        par[3]=p_trgovina;
        par[4]=p_godina;
        par[5]=p_status;
        par[6]=p_operater;
        try {
          // Values are taken as the raw, trimmed field text, not the formatted value, so a date
          // goes on in whatever text the user typed.
          par[7]=w_sifskla.getText().trim();
          par[8]=w_datum.getText().trim();	        	
          par[9]=w_datumdo.getText().trim();	        	
          par[10]=w_odsifart.getText().trim();	        	
          par[11]=w_dosifart.getText().trim();
          // Checkboxes are passed as "1" when ticked and "0" otherwise.
          par[12]=b_samokol.isSelected()?"1":"0" ;
          // The upper warehouse bound goes in slot 13, after the flags, not next to the lower
          // bound in slot 7.
          par[13]=w_sifsklado.getText().trim(); 
          par[14]=b_svegod.isSelected()?"1":"0" ;  

          // All report work is left to Ma03p03_1, which gets only this array.
          Ma03p03_1 myprg = new Ma03p03_1(par);
          try{
            myprg.wait(100);
          } catch(Exception eee) {
          }
            poruka.setText(Fun.Convert(" "));
        } catch (Exception ex) {
          // Any exception while reading the fields or starting the report is shown to the user in
          // a dialog and also printed.
          Fun.ErrDialog( frame, ex.getMessage()) ;
          ex.printStackTrace();
       }
      }
  }
  );

  wizlaz.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
            // Sends a closing event rather than disposing directly, so the same close listener
            // that closes con runs for both the button and the window frame.
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      }
  }
  );
  
  whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // With no helpDirectory configured this becomes "N/A/Ma03p03.pdf".
        String ppp=helpDirectory+"/"+w_prghelp+".pdf" ;
        try {
          Fun.run(new String[] {ppp});
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
  }); 
  
    // Add text panel to content pane
    setContentPane(textControlsPane); 
    

    // Display the window.
    this.setSize(800, 270); 
    Fun.center( this);
    this.setVisible(true); 

	 }

    /**
     * Fills the article range with the lowest and highest article code for the current company, so
     * by default the report covers every article.
     */
    void NapuniOdDo(){
	
    try{
      // MIN and MAX with no GROUP BY give a single row; the bound parameter is p_poduzece.
      String sql = "select min(sifart),"+
                   "       max(sifart) "+
                   "  from m_tartikli "+ 
		               " where        poduzece = ?";

    
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      ResultSet rs       = stmt_read.executeQuery();
      
      if ( rs.next() ){
        // Values are trimmed before being set, so padded codes do not carry trailing spaces into
        // the range fields.
        w_odsifart    .setValue(Fun.myGetString(rs, 1).trim());
        w_dosifart     .setValue(Fun.myGetString(rs, 2).trim());
      } else {
        // Fallback range when no row comes back: "0" up to a thirteen-digit string of nines.
        w_odsifart    .setValue(new String("0"));
        w_dosifart    .setValue(new String("9999999999999"));			 
      }
      rs    .close();
      stmt_read.close();
      
    } catch(Exception sqle) {
      // Errors, including a null con when opening the connection failed, are only printed, and the
      // form opens with the article range left as it was.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  }  // NapuniOdDo 

}
