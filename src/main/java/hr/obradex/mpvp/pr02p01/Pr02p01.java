/*
 * Shows the production orders (tpronal rows) for one company, warehouse and year in a Swing table,
 * and acts on them through buttons. main copies seven context arguments into static fields, reads
 * settings through IniXml and opens the JDBC connection held in the static con, then builds the
 * frame. The constructor fills the table through getFileStats, and pomrefresh reloads it after
 * changes. Each button except refresh and help first passes the context and a program code to
 * Autorizacija before it opens Pr02p01_1, Pr02p01_2 or Pr02p01_300, or before it deletes. Deleting
 * runs brisi_stavku inside one manual transaction on con and can remove only the highest-numbered
 * order; tbroj counters are lowered afterwards.
 */
package hr.obradex.mpvp.pr02p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Most fields are static so that the static getFileStats and pomrefresh, and every anonymous
 * listener, share one context, one connection and one table.
 */
public class Pr02p01 extends MyJFrame
{
  /**
   * Used only to build the help file name, giving helpDirectory + "/Pr02p01.pdf".
   */
  public static String w_prghelp="Pr02p01";
  /**
   * These settings and the four db* fields below are filled in main from IniXml.opcije, with "N/A"
   * passed as the default for each key.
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
   * Opened once in main and used by every query. The delete button switches auto-commit off and
   * back on around brisi_stavku. The close listeners close it when the window closes.
   */
  public static Connection con; 
  public static int wbrojac = 0;

  
  // initial
  protected static JLabel poruka;
  
  // where tablicu
  public static String sql_where = "";
  public static int  insert_brojobrr = 0;  
  
  /**
   * Context fields default to "0" until main overwrites them from args[0..5]. They are copied into
   * slots 0 to 5 of every par array and bound as strings to each query's placeholders.
   */
  public static String w_poduzece ="0";
  public static String w_nivo      ="0";
  public static String w_skladiste ="0";
  public static String w_trgovina  ="0";
  public static String w_godina    ="0";
  public static String w_status    ="0";
    
  /**
   * Taken from args[6] in main. Listeners put it into par[6] after authorization has used that
   * slot for the program code.
   */
  public static String w_operater ="";          
  /**
   * Error text set by brisi_stavku and its counter helpers. The delete button appends it to the
   * exception message shown to the user. A later counter failure overwrites an earlier message.
   */
  public static String w_error ="";
  /**
   * 1 means the tbroj counter for sifdok 200 is kept per oj, so the counter updates add an "oj =
   * ?" filter. It is set by citaj_dalioj and keeps its previous value, initially 0, when that read
   * fails.
   */
  public int w_dali_200=0;                 
  /**
   * Same flag as w_dali_200 but for sifdok 350, read inside update_broj_350.
   */
  public int w_dali_350=0;

  // zadnji nalog i njegove primke (puni brisi_stavku)
  String broobr = "";
  /**
   * primka_ulaz is the receipt number in w_skladiste and primka_izlaz the one in skladisteiz. Both
   * are parsed as integers by the guards in brisi_stavku, so non-numeric values make deletion
   * fail.
   */
  String primka_ulaz = "";
  String primka_izlaz = "";
  String skladisteiz = "";
      
  /**
   * Builds the table from the current context, so main must set the context fields and con before
   * constructing the frame.
   */
  public   Pr02p01() {
    super.setTitle("Proizvodni nalog iz izdatnica");
     setSize(650,600);
    Fun.center(this);

    // Closes the shared connection on window close. main adds another listener that closes it
    // again; under JDBC, closing an already closed Connection has no effect.
    addWindowListener(new WindowAdapter() {
	 public void windowClosing(WindowEvent e) {
	 // exit vp program
	    try  {
       con.close();
   	   }catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
	 } });

    Vector stats = getFileStats();
    vnames = new Vector();
    // The five headings must stay in the same order as the five values each row receives in
    // getFileStats.
    vnames.add(Fun.Convert("Broj. naloga"));
    vnames.add(Fun.Convert("Od datuma"));
    vnames.add(Fun.Convert("Do datuma"));
    vnames.add(Fun.Convert("Primka zad."));
    vnames.add(Fun.Convert("Primka raz."));
    
    jt = new JTable(stats,vnames);
    // Auto-resize is off so the preferred widths set below are kept, and a table wider than the
    // view scrolls sideways instead of squeezing its columns.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
       
    JScrollPane jsp = new JScrollPane(jt);
    
    // The table ends up North, not Center, because the same jsp is added again later. Swing
    // removes a component from its container before adding it there again.
    getContentPane().add(jsp,"Center");
    getContentPane().setBounds(75,90,800,800);
       
    Font pomfont = new Font("Dialog", Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);
         
   // One header renderer instance is shared by all five columns.
   MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	  Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements())
     ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

	 // Widths add up to 130*3 + 125 + 120 = 635 pixels, just inside the 650-pixel frame width set
	 // above.
	 jt.getColumnModel().getColumn(0).setPreferredWidth(130);
     jt.getColumnModel().getColumn(1).setPreferredWidth(130);
     jt.getColumnModel().getColumn(2).setPreferredWidth(130);
     jt.getColumnModel().getColumn(3).setPreferredWidth(125);
     jt.getColumnModel().getColumn(4).setPreferredWidth(120);

     // One right-aligned renderer serves all five columns. pomrefresh repeats this whole setup
     // because installing a model rebuilds the columns.
     DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
     renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
     TableColumn namecol = jt.getColumnModel().getColumn(0);
     namecol.setCellRenderer(renderer_right);
     TableColumn namecol1 = jt.getColumnModel().getColumn(1);
     namecol1.setCellRenderer(renderer_right);
     TableColumn namecol2 = jt.getColumnModel().getColumn(2);
     namecol2.setCellRenderer(renderer_right);
     TableColumn namecol3 = jt.getColumnModel().getColumn(3);
     namecol3.setCellRenderer(renderer_right);
     TableColumn namecol4 = jt.getColumnModel().getColumn(4);
     namecol4.setCellRenderer(renderer_right);

    JButton JB_probni = new JButton("Probni nal.");
    JB_probni.setMnemonic(KeyEvent.VK_D);

    JButton JB_prnalog = new JButton("Pr.Nalog");
    JB_prnalog.setMnemonic(KeyEvent.VK_I);
    
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);

    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);

    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);

    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);    
    
 
    
      // par[6] first carries the program code that Autorizacija checks, then is replaced by the
      // operator before Pr02p01_1 is called. For example, the code "Pr02p01_1" is checked, then
      // w_operater is passed.
      JB_probni.addActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent evt){
            String par[] ={"","","","","","",""};

            par[0] = w_poduzece ;
            par[1] = w_nivo ;
            par[2] = w_skladiste ;
            par[3] = w_trgovina ;
            par[4] = w_godina ;
            par[5] = w_status ;
            par[6] = "Pr02p01_1" ;

            // When authorization is refused, nothing is opened and only the error dialog appears.
            if(Autorizacija.Autorizacija(par)) {
       				  try
                {
                  par[6] = w_operater ; 
                  
                  Pr02p01_1.main(par,f2);
         			    poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));

  	   	      }catch (Exception ep) {
                ep.printStackTrace();
              }
   	  }	else { // if autorizacija
       	 Fun.ErrDialog(null, "Greska kod probnog radnog naloga");
        }
 	  }
    });
	
	// Authorizes under the same program code as the trial-order button, then opens Pr02p01_2 with
	// the operator in par[6].
	JB_prnalog.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent evt)
      {
            String par[] ={"","","","","","",""};

            par[0] = w_poduzece ;
            par[1] = w_nivo ;
            par[2] = w_skladiste ;
            par[3] = w_trgovina ;
            par[4] = w_godina ;
            par[5] = w_status ;
            par[6] = "Pr02p01_1" ;

            if(Autorizacija.Autorizacija(par)) {
   				  try
                {
                   par[6] = w_operater ; 
                   
                   Pr02p01_2.main(par,f2);
   	       
   	   			}catch (Exception ep) {
                ep.printStackTrace();
                }
   	  }	else { // if autorizacija
       	 Fun.ErrDialog(null, "Greska kod radnog naloga");
        }
	  }
    }); // JB_prnalog
	  
      // Ten slots, but brisi_stavku reads only par[0..6] and copies them back into the static
      // context fields.
      JB_brisi.addActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent evt){
            String par[] ={"","","","","","","","","",""};

            par[0] = w_poduzece ;
            par[1] = w_nivo ;
            par[2] = w_skladiste ;
            par[3] = w_trgovina ;
            par[4] = w_godina ;
            par[5] = w_status ;
            par[6] = "Pr02p01_3" ;

            if(Autorizacija.Autorizacija(par)) {
       				  try {

	   // Nothing is touched unless the user confirms the dialog.
	   if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati  zadnju obradu ?"))) {
   		   System.out.println("00000001");	 					
           try {
        			System.out.println("00000002");	 					
	    			// With auto-commit off, the updates and deletes in brisi_stavku and its
	    			// counter helpers commit or roll back together.
	    			con.setAutoCommit(false);

                // A false result is turned into an exception so that the catch below rolls back
                // every change already made and shows w_error.
                if(!brisi_stavku(par)) { 
      				   System.out.println("00000003");	 					
                   throw new Exception (" Greska kod brisanje!!"+
                                          w_error); 
                }   
                
	       
			 		 con.commit();
	
                // Reloads only after commit, so the table no longer lists the deleted order.
                Pr02p01.pomrefresh();	       	
                
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Podaci brisani")); 
               
          } catch (Exception sqle)  {
		           // Errors raised while rolling back are swallowed. The message dialog is skipped
		           // if rollback itself throws.
		           try
		           {
		             con.rollback();
	                 con.setAutoCommit(true);
		             System.out.println("rollback");
		             Fun.ErrDialog(null,sqle.getLocalizedMessage());
               } catch (Exception  e) {}
			     System.out.println("-------izlazima");
			  }
			  try
			  {
				// Auto-commit is restored on both the success path and the failure path, so later
				// reads on con commit normally.
				con.setAutoCommit(true);
		      }catch (Exception  e1) {}
            } // confirmation 
   
   	   			}catch (Exception ep) {
                ep.printStackTrace();
                }
   	  }	else { // if autorizacija
       	 Fun.ErrDialog(null, "Greska kod brisanja proizvodnog naloga");
        }
	  }
    });// JB_brisi

    JB_stampa.addActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent evt) {
            String par[] ={"","","","","","","","","",""};

            par[0] = w_poduzece ;
            par[1] = w_nivo ;
            par[2] = w_skladiste ;
            par[3] = w_trgovina ;
            par[4] = w_godina ;
            par[5] = w_status ;
            par[6] = "Pr02p01_5" ;

            if(Autorizacija.Autorizacija(par)) {
                 // getSelectedRow returns -1 when no row is selected, which leads to the prompt in
                 // the else branch.
                 int yk = Pr02p01.jt.getSelectedRow();

       				  try
                { 
                    if (yk>-1) {
                      par[6] = w_operater ; 
                      
                      // Column 0 holds broobr, as filled by getFileStats. par[8] and par[9] stay
                      // empty strings.
                      par[7] = Pr02p01.jt.getValueAt(yk,0).toString(); // broj naloga            
                     
                    Pr02p01_300 myprg = new  Pr02p01_300 ();
                    myprg.main(par);  // stamp
	       
        			      poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                    }else {
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("Selektiraj nalog za \u0161tampu"));
                    }

  	   	      }catch (Exception ep) {
                ep.printStackTrace();
              }
   	  }	else { // if autorizacija
       	 Fun.ErrDialog(null, "Greska kod stampe proizvodnog naloga");
        }
   	  }
    });// JB_stampa
    
JB_trazi.addActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent evt){
            String par[] ={"","","","","","",""};

            par[0] = w_poduzece ;
            par[1] = w_nivo ;
            par[2] = w_skladiste ;
            par[3] = w_trgovina ;
            par[4] = w_godina ;
            par[5] = w_status ;
            par[6] = "Pr02p01_6" ;

            if(Autorizacija.Autorizacija(par)) {
       				  try
                {
                 	poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));

  	   	      }catch (Exception ep) {
                ep.printStackTrace();
              }
   	  }	else { // if autorizacija
       	 Fun.ErrDialog(null, "Greska kod trazenja");
        }
   	  }
    });
    
    JB_refres.addActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent evt){

         // Needs no authorization. It only re-queries the table.
         Pr02p01.pomrefresh();
	  }
    });    
    
    JB_help.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent evt) {
       // For example, a helpDirectory of "help" gives "help/Pr02p01.pdf", passed to Fun.run as a
       // one-element array.
       String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
                 
          // otvori PDF pomoci
          try {     
             Fun.run(ppp);
          } catch (Exception e) {
             e.printStackTrace();
          }						 	
	   }
     });
     
     // A single space keeps the label one text line tall while no message is shown, so the layout
     // does not jump when text appears.
     poruka = new JLabel(" ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

     JPanel p1 = new JPanel();
     // JPanel's default FlowLayout ignores the "Center" constraint here and on the buttons below,
     // and lays components out left to right.
     p1.add(poruka,"Center");
     
    JPanel p = new JPanel();
    p.add(JB_probni,"Center");
    p.add(JB_prnalog,"Center");
    p.add(JB_brisi,"Center");
    p.add(JB_stampa,"Center");
    p.add(JB_trazi,"Center");
    p.add(JB_refres,"Center");
    p.add(JB_help,"Center");

    // Final layout: table North, status line Center, button row South.
    Container contentPane = getContentPane();
    contentPane.add(jsp,"North");
    contentPane.add(p1,"Center");
    contentPane.add(p,BorderLayout.SOUTH);
    
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
     });

  }
    
    
  JFrame f1;
  Pr02p01 f2;
  /**
   * Static so that the static pomrefresh can replace its model and its column settings.
   */
  static JTable jt;
  static Vector vnames;
  /**
   * Shared model. Its first installation by pomrefresh replaces the model the constructor's JTable
   * created from the initial vectors.
   */
  static DefaultTableModel _model = new DefaultTableModel();

//======================================================================
  // custom cell renderer to properly format date columns
  //======================================================================
  static class DateRenderer extends DefaultTableCellRenderer
  {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() { super(); }

    public void setValue(Object value)
    {
      if (formatter==null)
      {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }

      // DateFormat.format(Object) accepts only a Date or a Number and throws
      // IllegalArgumentException for anything else, such as a String.
      setText((value==null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }
  // end class DateRenderer
  //======================================================================


  public static Vector getFileStats() {
    // Returns one five-string row per order, sorted by broobr in descending order, so the newest
    // order is first. Returns an empty Vector when there are no orders and null on any error,
    // including a null con.
    try {      
      String sql = " select    t1.broobr   ,   t1.datumod  ,   t1.datumdo  ,   t1.bropri   ,   t1.bropriiz    from tpronal t1 where         t1.poduzece =  ? "+
       "  and   t1.sifskla  =  ? "+
	   "  and   t1.godina   =  ? order by t1.broobr desc";
     
       System.out.println(sql);
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_skladiste);
       stmt_read.setString(3, w_godina);
       // The context values are bound as strings, whatever the column types.
       ResultSet rs = stmt_read.executeQuery();
       Vector results = new Vector();
       Vector red=null;

       System.out.println(wbrojac);
        
       while(rs.next()) {
         red = new Vector();
         
        red.add(rs.getString("broobr"));   
        red.add(rs.getString("datumod"));   
        red.add(rs.getString("datumdo"));
        red.add(rs.getString("bropri"));   
        red.add(rs.getString("bropriiz"));

        results.add(red);
       }
       // The result set and statement are closed only on the success path; an exception skips
       // these lines.
       rs.close();
       stmt_read.close();

       return results;
    }catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return null;
  }

  /**
   * Re-reads the rows and installs _model again. Since setDataVector and setModel rebuild the
   * columns, header renderers, widths and cell renderers must all be applied again.
   */
  public static void pomrefresh() {
          
          String par[] = {"","","","","","",""};
            par[0] = w_poduzece;
        	par[1] = w_nivo;
        	par[2] = w_skladiste;
        	par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = w_operater;

		Vector pom = getFileStats();

		// DefaultTableModel turns a null data vector into an empty one, so a failed read shows an
		// empty table rather than throwing.
		_model.setDataVector(pom,vnames);
        
      	jt.setModel(_model);

  		Font pomfont = new Font("Dialog", Font.BOLD,15);
        jt.getTableHeader().setFont(pomfont);
         
     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

     Enumeration enum1 = jt.getColumnModel().getColumns();
     while (enum1.hasMoreElements())
     ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

       jt.getColumnModel().getColumn(0).setPreferredWidth(130);
       jt.getColumnModel().getColumn(1).setPreferredWidth(130);
       jt.getColumnModel().getColumn(2).setPreferredWidth(130);
       jt.getColumnModel().getColumn(3).setPreferredWidth(125);
       jt.getColumnModel().getColumn(4).setPreferredWidth(120);
     
       DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
       TableColumn namecol = jt.getColumnModel().getColumn(0);
       namecol.setCellRenderer(renderer_right);
       TableColumn namecol1 = jt.getColumnModel().getColumn(1);
       namecol1.setCellRenderer(renderer_right);
       TableColumn namecol2 = jt.getColumnModel().getColumn(2);
       namecol2.setCellRenderer(renderer_right);
       TableColumn namecol3 = jt.getColumnModel().getColumn(3);
       namecol3.setCellRenderer(renderer_right);
       TableColumn namecol4 = jt.getColumnModel().getColumn(4);
       namecol4.setCellRenderer(renderer_right);
 }
 
/**
 * Deletes the newest order of the context and both of its receipts, returning false with w_error
 * at the first failed check or statement. It does not commit or roll back; the caller owns the
 * transaction. The guards make sure no later receipt exists in either warehouse before anything is
 * changed.
 */
private boolean brisi_stavku(String args[]){   
    w_poduzece = args[0];
	w_nivo      = args[1];
	w_skladiste = args[2];
	w_trgovina  = args[3];
	w_godina    = args[4];
	w_status    = args[5];
    w_operater  = args[6];

    try {      
    	// max() returns one row even when the year has no orders, with a null value, so this else
    	// branch does not catch an empty year; broobr is then null.
    	String sql =" select max(broobr) from tpronal where           poduzece = ? "+
				    "      and sifskla  = ? "+
			        "    and godina   = ?"; 
             
       System.out.println(sql);
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_skladiste);
       stmt_read.setString(3, w_godina);
       ResultSet rs = stmt_read.executeQuery();
       
       if (rs.next()) {         
          broobr =  rs.getString(1); //  makni zadnji
       }else{
           w_error="Nema zadnje obrade  !!";      
           return false;
       }
       rs.close();
       stmt_read.close();

    	 // Reads the order's entry receipt number, exit receipt number and the exit warehouse. All
    	 // three are used by the guards and deletes below.
    	 sql =" select * from tpronal where           poduzece = ? "+
				    " and "+"          sifskla  = ? "+
			        " and "+"          godina   = ? "+
                    " and "+"          broobr   = ?"; 
             
       System.out.println(sql);
       stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_skladiste);
       stmt_read.setString(3, w_godina);
       stmt_read.setString(4, broobr);
       rs = stmt_read.executeQuery();

       if (rs.next()) {         
          primka_ulaz =  rs.getString("bropri"); //  ulazna primka
          primka_izlaz =  rs.getString("bropriiz"); //  izlazna primka
          skladisteiz =  rs.getString("sifsklaiz");
       }else{
           w_error="Obrada misteriozno nestala  !!";      
           return false;
       }
       rs.close();
       stmt_read.close();
   } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

// provjeri da se ne moze obristi ako je u meduvremenu napravljena neka nova primka
   try {      
   		// Guard: the order's entry receipt must still be the highest receipt in tprigla_vp for
   		// this warehouse and year. For example, if the order has receipt 57 and the maximum is 58,
   		// deletion is refused.
   		String sql =" select max(bropri) from tprigla_vp where          poduzece = ? "+
				    "      and sifskla = ? "+
		            "     and godpri  = ?";
             
       System.out.println(sql);
        
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_skladiste);
       stmt_read.setString(3, w_godina);
       ResultSet rs = stmt_read.executeQuery();
         
       if (!rs.next()) {         
           w_error="Nema primke ulaza !!!  !!";      
           return false;
       }   	      
       // The values are compared as integers, so "057" and "57" count as equal. A null maximum
       // makes Integer.parseInt throw NumberFormatException, which the catch turns into false.
       if ( Integer.parseInt(primka_ulaz) !=  Integer.parseInt(rs.getString(1))) {   
          w_error="Ve? postoji primke nakon ovog naloga - brisanje ne moze!!!  !!";      
          return false;
       }	   

       rs.close();
       stmt_read.close();
	 } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  // provjeri izlazna primjerka
  try {       
       // Same guard for the exit receipt, checked in skladisteiz against primka_izlaz.
       String sql =" select max(bropri) from tprigla_vp where           poduzece = ? "+
			   "      and sifskla  = ? "+
			   "      and godpri   = ?"; 

       System.out.println(sql);
        
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, skladisteiz);
       stmt_read.setString(3, w_godina);
       ResultSet rs = stmt_read.executeQuery();
         
       if (!rs.next()) {         
           w_error="Nema primke ulaza !!!  !!";      
           return false;
       }   	      
       if ( Integer.parseInt(primka_izlaz) !=  Integer.parseInt(rs.getString(1))) {   
          w_error="Ve? postoji primke raz. nakon ovog naloga - brisanje ne moze!!!  !!";      
          return false;
       }	   
   

       rs.close();
       stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    } 
    
    // Rows in tizdgla_vp that point at this order are unlinked by setting pronal to 0, not
    // deleted. Only then is the order row removed.
    try {
		
		PreparedStatement stmt = 		
		con.prepareStatement(
		"update tizdgla_vp set pronal =  0 where poduzece  = ? "+
		" and "+
		"       sifskla   = ? "+
		" and "+
		"       godizd    = ? "+
		" and "+
		"       pronal    = ?"); 
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_skladiste);
        stmt.setString(3, w_godina);
        stmt.setString(4, broobr);
            
    	System.out.println("update="+stmt.toString());
        stmt.executeUpdate();
        stmt.close();
        
        stmt = 
            con.prepareStatement(
            "delete from tpronal where poduzece  = ? "+
            " and "+
            "       sifskla   = ? "+
            " and "+
            "       godina    = ? "+
            " and "+
            "       broobr    = ?"); 
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_skladiste);
        stmt.setString(3, w_godina);
        stmt.setString(4, broobr);
            
    	System.out.println("delete="+stmt.toString());
        stmt.executeUpdate();
        stmt.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      w_error= "Gre\u0161ka kod brisanja tpronal  !!";
      return false;
    }

    // delete line from tprigla_vp
    try {
     // Removes the entry receipt from tprigla_vp and from tprista_vp in w_skladiste.
     PreparedStatement stmt = 
        con.prepareStatement(
        " delete from tprigla_vp where          poduzece = ? "+
                               "      and sifskla = ? "+
		               	       "     and godpri  = ? "+
                               "     and bropri  = ?"); 
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_skladiste);
        stmt.setString(3, w_godina);
        stmt.setString(4, primka_ulaz);
            
    	System.out.println("delete="+stmt.toString());
        stmt.executeUpdate();
        stmt.close();

    stmt = 
            con.prepareStatement(
            " delete from tprista_vp where          poduzece = ? "+
                                   "      and sifskla = ? "+
		               	       "     and godpri  = ? "+
                                   "     and bropri  = ?"); 
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_skladiste);
        stmt.setString(3, w_godina);
        stmt.setString(4, primka_ulaz);
            
       	System.out.println("delete="+stmt.toString());
        stmt.executeUpdate();
        stmt.close();
      } catch (Exception sqle) {
       w_error = " Delete tprista_vp !!";
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
    }
    try {
     // Removes the exit receipt the same way, but keyed by skladisteiz and primka_izlaz.
     PreparedStatement stmt = 
        con.prepareStatement(
        " delete from tprigla_vp where          poduzece = ? "+
                               "      and sifskla = ? "+
		               	       "     and godpri  = ? "+
                               "     and bropri  = ?"); 
        stmt.setString(1, w_poduzece);
        stmt.setString(2, skladisteiz);
        stmt.setString(3, w_godina);
        stmt.setString(4, primka_izlaz);
            
    	System.out.println("delete="+stmt.toString());
        stmt.executeUpdate();
        stmt.close();

    stmt = 
            con.prepareStatement(
            " delete from tprista_vp where          poduzece = ? "+
                                   "      and sifskla = ? "+
		               	       "     and godpri  = ? "+
                                   "     and bropri  = ?"); 
        stmt.setString(1, w_poduzece);
        stmt.setString(2, skladisteiz);
        stmt.setString(3, w_godina);
        stmt.setString(4, primka_izlaz);
            
       	System.out.println("delete="+stmt.toString());
        stmt.executeUpdate();
        stmt.close();

    } catch (Exception sqle) {
      w_error="Gre\u0161ka kod brisanja tprigla razduzenje  !!";
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
     
    // greske kod vracanja brojaca samo se biljeze, brisanje se ne prekida
    if(!citaj_dalioj()) {
       w_error="Gre\u0161ka kod citaj_dalioj  !!";
    }  
    if(!update_broj()) {
       w_error="Gre\u0161ka kod update_broj  !!";
    }
    if(!update_broj_iz()) {
       w_error="Gre\u0161ka kod update_broj_iz  !!";
    }
    if(!update_broj_350()) {
       w_error="Gre\u0161ka kod brisanja update_broj_350  !!";
    } 
   
   // Returns true even when a counter helper failed, so the caller still commits the deletes.
   return true;
  } // brisi_stavku()
  
// ====================================================================
  private boolean update_broj() {
    // Lowers the sifdok 200 counter by one. With w_dali_200 equal to 1, the row is chosen by oj =
    // w_skladiste as a third parameter; otherwise every sifdok 200 row for the company and year is
    // lowered.
    try {      
      String ppp="";
      if (w_dali_200==1) {
        ppp = "   and oj        = ?";
      }
     
      PreparedStatement stmt = 
         con.prepareStatement(
         "update tbroj            set broj = broj - 1  where poduzece  = ? "+
         "   and godina    = ? "+
         "   and sifdok    =  200 " + ppp); 
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_godina);
      if (w_dali_200==1) {
        stmt.setString(3, w_skladiste);
      }
            
      System.out.println(stmt.toString());
         stmt.executeUpdate();
   } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
   }
    return true; 
  }  // update_broj()
  
  //============================================================
  private boolean citaj_dalioj() {
     
     // Returns true only when a tvrdokum row exists for sifdok 200 and its oj parses as an
     // integer. A null oj throws inside parseInt and ends in false.
     try {
     String sql = 
      " select oj from tvrdokum where       poduzece = ? "+
                                    " and    sifdok =  200 "; 
     
     
       System.out.println(sql);
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       ResultSet rs = stmt_read.executeQuery();
       
       if(rs.next())	{
         w_dali_200 =  Integer.parseInt(rs.getString("oj"));
         rs.close();
    	   stmt_read.close();
         return true;
        }  
       rs.close();
       stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }
 //====================================================================
  private boolean update_broj_iz() {
  
  // Same as update_broj, but binds skladisteiz as the oj so the exit warehouse's counter is
  // lowered.
  try {      
      String ppp="";
      if (w_dali_200==1) {
        ppp = "   and oj        = ?";
      }
     
      PreparedStatement stmt = 
         con.prepareStatement(
         "update tbroj         set broj = broj - 1   where poduzece  = ? "+
         "   and godina    = ? "+
         "   and sifdok    =  200 " + ppp); 
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_godina);
      if (w_dali_200==1) {
        stmt.setString(3, skladisteiz);
      }
            
      System.out.println(stmt.toString());
         stmt.executeUpdate();
   } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
   }
    return true; 
  }  // update_broj_iz()
  //====================================================================
  private boolean update_broj_350() {
    // Reads its own oj flag into w_dali_350 and then lowers the sifdok 350 counter, filtered by
    // w_skladiste when the flag is 1. It returns false without updating when no tvrdokum row
    // exists for 350.
    try {      
     String sql = 
      " select oj from tvrdokum where       poduzece = ? "+
        " and    sifdok =  350 "; 
     
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      if(rs.next()){
          w_dali_350 = Integer.parseInt(rs.getString("oj"));
      }else {
          rs.close();
    	  stmt_read.close();  
          return false;
      }
       
      rs.close();
      stmt_read.close();
           
      String ppp="";
      if (w_dali_350==1) {
          ppp = "   and oj        = ?";
      }
     
      PreparedStatement stmt = 
         con.prepareStatement(
         "update tbroj           set broj = broj - 1  where poduzece  = ? "+
         "   and godina    = ? "+
         "   and sifdok    =  350 " + ppp); 
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_godina);
      if (w_dali_350==1) {
          stmt.setString(3, w_skladiste);
      }
            
      System.out.println(stmt.toString());
         stmt.executeUpdate();

    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }  // update_broj_350()

//====================================================================
  public static void main(String args[]) {
  
        // These assignments run outside the try, so fewer than seven arguments throw
        // ArrayIndexOutOfBoundsException before any window is built.
        w_poduzece = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];
        
  try
  {
    try {			
        // A failure here is only printed. The option reads below then depend on whatever
        // IniXml.opcije already holds.
        IniXml.IniXml();
    } catch (Exception ep) {
        ep.printStackTrace();
    }    
        
    // setna globalne varijable
         helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
         pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
         acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
         dbDriver = IniXml.opcije.get("dbDriver","N/A");
         dbUrl = IniXml.opcije.get("dbUrl","N/A");         
         dbUser = IniXml.opcije.get("dbUser","N/A");
         dbPassword = IniXml.opcije.get("dbPassword","N/A");
    
    // spajanje na bazu    
	  try {
	        String databaseDriverName = dbDriver; 
			System.out.println(databaseDriverName);
			// Loads the driver class before asking DriverManager for a connection. If connecting
			// fails, the window still opens; getFileStats catches the resulting failure and
			// returns null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
           }// spajanje na bazu
    
  // zovi program 
   Pr02p01 tf = new Pr02p01();
   // A third close listener, which closes con again alongside the one registered in the
   // constructor.
   tf.addWindowListener(new WindowAdapter() {
     public void windowClosing(WindowEvent e) {
     	
   	System.out.println("prikaz partnera izlazzzz 2");
        try
        {
          con.close();
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } // exit program  
     	
     }
   });
   tf.setVisible(true);

  } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
    }
  } // main ()
}  // class
