/*
 * Builds a Swing window that lists incoming (Ulaz) and outgoing (Izlaz) medicine entries for one
 * company, year and shop, one row per entry in 11 multi-line columns. The constructor takes the
 * context from the command-line arguments, loads settings through IniXml, and opens the JDBC
 * connection that every query here shares. getFileStats runs a UNION query over the intake and
 * issue tables. For each row it calls citaj_artikal, citaj_recept and get_oper to build the cell
 * text. pomrefresh reloads that data into the table and must reapply the column setup each time,
 * and MultiLineCellRenderer colours rows green or red by their direction.
 */
package hr.obradex.mpvp.mp41p03;

import hr.obradex.button.help.help_button;
import hr.obradex.button.naprijed.naprijed_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Fields filled in the constructor are read later by the button listeners and by the query
 * methods, so the constructor must finish before any of them runs.
 */
public class Mp41p03 extends MyJFrame {

	private static final long serialVersionUID = 1L;
  /**
   * The help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String   w_prghelp      = "Mp41p03";
  public String   helpDirectory  = "";
  public String   databaseDirectory = "";
  public String   sNameOfPdf = "";
  public String   acrobatpath=""; 
  public String   pdfDirectory = "";

  public String   dbDriver = "";
  public String   dbUrl = "";
  public String   dbUser = "";
  public String   dbPassword = "";
  /**
   * Opened once in the constructor and closed when the window closes. It stays null if the driver
   * or login fails. get_oper overwrites it with the connection returned by IniXml.getConnection.
   */
  public Connection con;
  /**
   * getFileStats sets this to 1000 before reading, and it is the upper bound on how many rows one
   * load collects.
   */
  public int wbrojac   =  0;							// broj procitanih slogova
  protected JLabel  poruka;
  
  public String sql_where = "";
  public String sql_filter = "";  
  
  /**
   * These context values come from args[0] to args[6]. The query methods bind w_poduzece, w_godina
   * and w_trgovina as their parameters, and w_trgovina is matched against the siftrg column.
   */
  public String w_poduzece  = "0";
  public String w_nivo  = "0";
  public String w_skladiste  = "0";
  public String w_trgovina  = "0";
  public String w_godina  = "0";
  public String w_status  = "0";
  public String w_operater  = "";
  public String w_tipizda  = "2";  
  /**
   * These hold the redbr of the first and the last row collected by the latest getFileStats call.
   * Both stay unchanged when the query returns no rows.
   */
  public String w_prvi = "";
  public String w_zadnji = "";  

  /**
   * Inside the anonymous listeners, this refers to the listener, so the print action uses f1 to
   * pass the frame itself to Mp41p03_1.main.
   */
  Mp41p03 f1;

  JTable jt; 
  /**
   * The first table is built from stats and does not use this model. Only pomrefresh loads data
   * into this model and installs it on jt.
   */
  DefaultTableModel _model = new DefaultTableModel();
  Vector            vnames;                                     // nazivi kolona
  Vector            stats;      
  
  public int smije_brisati = 1;

  public JButton prt3 = null;
  public JButton JB_pocetak = null;
  public JButton JB_nazad = null;

  
  public Mp41p03(String[] args) {
    super();
    super.setTitle("Evidencija ljekova "); 
    
    f1 = this;
    
    // The caller must pass at least seven arguments. Fewer throw ArrayIndexOutOfBoundsException
    // from the constructor, which main catches and prints.
    w_poduzece       = args[0];
    w_nivo           = args[1];
    w_skladiste      = args[2];
    w_trgovina       = args[3];
    w_godina         = args[4];      
    w_status         = args[5];
    w_operater       = args[6];

    this.setSize(1024,720);                                        // Veliko 
    Fun.center(this);
    
    // IniXml must be loaded before the opcije lookups below. A load failure is only printed, and
    // construction continues.
    try{IniXml.IniXml();
    }catch(Exception ep){ep.printStackTrace();}
        
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");              
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");   
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    try{

        String databaseDriverName = dbDriver;
        // The driver class named in the settings is loaded before DriverManager is asked for a
        // connection. On any failure, con stays null and every later query fails inside its own
        // catch.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
        catch (Exception sqle) 
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }     
    this.addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
           // The exception is ignored here, so closing the window also works when con was never
           // opened.
           try{ 
              con.close();
              }catch (Exception e1) 
                 {}
          }
        }
    ); 
    
    
    //
    // definicija naziva kolona 
      vnames = new Vector();         

     // The \n in a title splits the header into lines through MultiLineHeaderRenderer. There are
     // 11 titles, in the same order as the 11 cells getFileStats adds to each row.
     vnames.add(Fun.Convert("Red\n.br."));      
     vnames.add(Fun.Convert("U/I"));      
     vnames.add(Fun.Convert("Datum nabave\n lijeka"));
     vnames.add(Fun.Convert("Datum \n izdavanja"));
     vnames.add(Fun.Convert("Lijek propisao"));
     vnames.add(Fun.Convert("Lijek  izdao"));      
     vnames.add(Fun.Convert("Naziv lijeka\n...."));
     vnames.add(Fun.Convert("Životinja"));        

     vnames.add(Fun.Convert("Vlasnik"));        
     vnames.add(Fun.Convert("Cijena"));                  
     vnames.add(Fun.Convert("Ovlaštena\nosoba"));     

    
    stats = getFileStats();
    // Every cell is read-only because isCellEditable always returns false. As a result, the
    // editable-focus colours in MultiLineCellRenderer are never applied to this table.
    jt = new JTable(stats,vnames){
            private static final long serialVersionUID = 1L;
                public boolean isCellEditable(int rowIndex, int mColIndex){
                    return false;
                }
    };
    jt.addMouseListener(new MouseAdapter()  
     {
         public void mouseClicked(MouseEvent e)  
         {   
          if (e.getClickCount()>1)
          {
           int yk = jt.getSelectedRow();                                       // Ovo koristiti!
           String par[] = {"","","","","","","","","","",""};
            par[0] = w_poduzece; 
            par[1] = w_nivo;
            par[2] = w_skladiste; 
            par[3] = w_trgovina; 
            par[4] = w_godina;
            par[5] = w_status;            
            par[6] = "Vp03p02_1";
            try{ 
              if (yk > -1) 
                {
                par[6] = w_operater;
                par[7] = w_tipizda;
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));                    
                }
              else
              {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));        
              }                                
              }catch (Exception ep){ep.printStackTrace();}                                 
          }       
         } 
     });     
    // With AUTO_RESIZE_OFF the preferred widths below are kept as they are, and the scroll pane
    // shows a horizontal scrollbar when they exceed the view.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);    
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp,"Center");
    this.getContentPane().setBounds(75, 90, 800, 800);
    Font pomfont = new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont); 

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // The same header renderer instance is shared by all columns.
    Enumeration enum1 = jt.getColumnModel().getColumns();
      while(enum1.hasMoreElements()){
	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      }
      

      // The widths add up to 50+60+200+290+120+120+290+290+290+90+120 = 1920 pixels, which is
      // wider than the 1024-pixel window, so users scroll sideways.
      jt.getColumnModel().getColumn(0).setPreferredWidth(50);
      jt.getColumnModel().getColumn(1).setPreferredWidth(60);      
      jt.getColumnModel().getColumn(2).setPreferredWidth(200);
      jt.getColumnModel().getColumn(3).setPreferredWidth(290); 
      jt.getColumnModel().getColumn(4).setPreferredWidth(120);
      jt.getColumnModel().getColumn(5).setPreferredWidth(120); 
      jt.getColumnModel().getColumn(6).setPreferredWidth(290);
      jt.getColumnModel().getColumn(7).setPreferredWidth(290); 
      jt.getColumnModel().getColumn(8).setPreferredWidth(290);
      jt.getColumnModel().getColumn(9).setPreferredWidth(90);      
      jt.getColumnModel().getColumn(10).setPreferredWidth(120);

      // JTable does not size rows to their content, so every row is 100 pixels tall however many
      // lines its cells hold.
      jt.setRowHeight(100);       


      
      DecimalFormat formatter2 = new DecimalFormat("##,###,##0.00");       
	  // All three renderers are the same MultiLineCellRenderer type with the same settings, so the
	  // left, right and centre names make no difference to how a column looks.
	  MultiLineCellRenderer renderer_right = new MultiLineCellRenderer();
      MultiLineCellRenderer renderer_center = new MultiLineCellRenderer();
      MultiLineCellRenderer renderer_left = new MultiLineCellRenderer(); 
      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_right);
      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(renderer_left);
      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_left);  
      TableColumn namecol4 = jt.getColumnModel().getColumn(4);
      namecol4.setCellRenderer(renderer_right);
      TableColumn namecol5 = jt.getColumnModel().getColumn(5);
      namecol5.setCellRenderer(renderer_right);
      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
      namecol6.setCellRenderer(renderer_right);
      TableColumn namecol7 = jt.getColumnModel().getColumn(7);
      namecol7.setCellRenderer(renderer_left);      
      TableColumn namecol8 = jt.getColumnModel().getColumn(8);
      namecol8.setCellRenderer(renderer_left);
      TableColumn namecol9 = jt.getColumnModel().getColumn(9);
      namecol9.setCellRenderer(renderer_left);
      TableColumn namecol10 = jt.getColumnModel().getColumn(10);
      namecol10.setCellRenderer(renderer_left);      

      JButton JB_help = new help_button();
      JB_help.setToolTipText("pomoć");
      JB_help.setBorderPainted(false);
      JB_help.setMnemonic(KeyEvent.VK_H); 

      JButton JB_trazi = new trazi1_button();
      JB_trazi.setBorderPainted(false);
      JB_trazi.setMnemonic(KeyEvent.VK_T); 
      JB_trazi.setToolTipText(Fun.Convert("Tra`i"));
      
      JB_trazi.setVisible(false);

      prt3 = new stampa_button();
      prt3.setBorderPainted(false);
      prt3.setToolTipText("Štampa na A4 printer");
      
      JB_pocetak = new nazad_button();
      JB_pocetak.setBorderPainted(false);
      JB_pocetak.setToolTipText(Fun.Convert("Po~etak"));      

      JB_nazad = new naprijed_button();
      JB_nazad.setBorderPainted(false);
      JB_nazad.setToolTipText(Fun.Convert("Nazad"));      
      
     JButton JB_stampa = new JButton(Fun.Convert("R1")); 
     JB_stampa.setMnemonic(KeyEvent.VK_1);
     JButton JB_stampar = new JButton(Fun.Convert("Račun")); 
     JB_stampar.setMnemonic(KeyEvent.VK_R);
   
     JButton JB_stampa4 = new JButton(Fun.Convert("R1-A4"));      
     JButton JB_stampar4 = new JButton(Fun.Convert("Račun-A4"));  
      

     // Builds an 18-slot parameter array whose first six slots hold the context values and whose
     // remaining slots stay empty. It then hands that array and this frame to Mp41p03_1.main.
     prt3.addActionListener(new ActionListener()
      {
       public void actionPerformed(ActionEvent e)
       {
    	   String par[] = {"","","","","","","","","","","","","","","","","","" };       
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina; 
        par[5] = w_status;
        
         try{ 
           Mp41p03_1.main(par,f1);
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(" "));                    
           
           }catch (Exception ep){ep.printStackTrace();}   
        }
      });   

     JB_nazad.addActionListener(new ActionListener()
    	      {
    	       public void actionPerformed(ActionEvent A)
    	       {
    	    	try{
				    	// This reads the first column (redbr) of the 200th table row. With fewer
				    	// rows, getValueAt throws, and the catch prints the exception before
				    	// pomrefresh is reached.
				    	sql_where = " and t1.brojizd <= "+jt.getValueAt(199, 0).toString().trim();   	    			
						pomrefresh();  	    				 
		    	    	} 
				 	    	catch (Exception e)
				 	        {
				 	         e.printStackTrace();
				 	        }                
    	        }
    	      });

     JB_pocetak.addActionListener(new ActionListener()
	      {
	       public void actionPerformed(ActionEvent A)
	       {
	    	try{	    			
					// Sets sql_where to blanks and then reloads the table through pomrefresh.
					sql_where = "  ";   	    			
					pomrefresh();  	    				 
	    	    	} 
			 	    	catch (Exception e)
			 	        {
			 	         e.printStackTrace();
			 	        }                
	        }
	      });


      JB_trazi.addActionListener(new ActionListener()
      {
       public void actionPerformed(ActionEvent A)
       {
         String par[] = {"","","","","","","","",""};       
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;    
          par[5] = w_status;          

          par[6] = "Mp41p01_3";

           try{ 
             par[6] = w_operater;
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(" "));                                                       
             }catch (Exception ep){ep.printStackTrace();}                 
        }
      });
      
 
      
      JB_help.addActionListener(new ActionListener()
      {
       public void actionPerformed(ActionEvent A)
       {
        // With helpDirectory set to "help", the single argument passed to Fun.run is
        // "help/Mp41p03.pdf".
        String[] ppp = 
          {
          helpDirectory+"/"+w_prghelp+".pdf"
          };
        try{
          Fun.run(ppp);
        }catch(Exception e){e.printStackTrace();}         
        }  
      });
     

      // The message label is created only here, after the listeners that write to it. That works
      // because they read poruka only when clicked, by which time the constructor has finished.
      poruka = new JLabel("  ");  
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));    
      
      JPanel por = new JPanel(); 
      por.add(poruka,"Center");
      
      
      JPanel p = new JPanel();
      p.add(JB_trazi,"Center");
      p.add(JB_help,"Center");
      p.add(prt3,"Center");          
      p.add(JB_pocetak,"Center");
      p.add(JB_nazad,"Center");

      
      JPanel r = new JPanel();
      
      //  Create a panel to hold all the textfields
    JPanel textControlsPane = new JPanel();
    // The names jsp, por and p in these constraints are the same names passed to
    // textControlsPane.add below. They stack the table above the message row and the message row
    // above the button row.
    String[] constraints = new String[] {
    "jsp.top=form.top+10",                                 // Prvi na vrhu        
    "jsp.left=form.left",
    "jsp.right=form.right",
    "jsp.bottom=por.top-20",    
    "por.bottom=p.top-10",
    "por.left=form.left",
    "por.right=form.right",
    "p.bottom=form.bottom-8", 
    "p.left=form.left",
    "p.right=form.right"
    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    
    // A Swing component has only one parent, so adding jsp here takes it out of the default
    // content pane it was added to earlier.
    textControlsPane.add("jsp",jsp);    

    textControlsPane.add("por",por); 
    textControlsPane.add("p",p); 
    // This replaces the content pane that received the scroll pane before, so only this form panel
    // is shown.
    this.setContentPane(textControlsPane);  
  
  }

  /**
   * Returns one Vector of 11 cells per entry, read in redbr order and capped at wbrojac rows. It
   * returns null if the main query or its reading throws. The helper lookups run once per row:
   * citaj_artikal once, citaj_recept once for each Izlaz row, and get_oper once for Ulaz rows or
   * three times for Izlaz rows.
   */
  public Vector getFileStats() {

    Vector results = new Vector ();
    Vector red = null;
    try{

    // Selects entries with oznaka 1, joined to intake lines and their supplier. The constant 0 as
    // recept and ' ' as recept_izdao keep the column list the same as in sql_izlaz, which UNION
    // requires.
    String sql_ulaz=" select  "+
                    " t1.poduzece , t1.godina , t1.siftrg , t1.redbr , t1.oznaka , t1.bropri , t1.brstapri , "+ 
                    " t1.datknjiz , t1.serija , t1.rok_trajanja , t1.dat_recept , t1.ljek_propisao , t1.zivotinja , t1.opis  , "+
                    " t2.kolicina  , "+    
                    " t2.sifpart  , t2.sifart  , t2.mpcije as cijena ,  t2.sifoper as oper , "+                   
                    " t3.nazpart1 "+ 
                    " , 0 as recept ,  ' ' as recept_izdao "+       
                   " from tev_ljek t1   "+               
                   "  left join tprista_mp t2 on  "+ 
                   "  t1.poduzece=t2.poduzece and  "+ 
                   " t1.godina  =t2.godpri and "+
                   " t1.siftrg = t2.siftrg and "+
                   " t1.bropri = t2.bropri and "+
                   " t1.brstapri = t2.brstapri   "+ 
                   " left join tpartner t3 on "+ 
                   " t3.poduzece = t2.poduzece and  "+ 
                   " t3.sifpart  = t2.sifpart  "+

                   " where   t1.poduzece = ? "+ 
                   "   and   t1.godina   = ? "+    
                   "   and   t1.siftrg  = ? "+ 
                   "   and   t1.oznaka  =  1";   

    // Selects entries with oznaka 2, joined to issue lines, to the issue header (for t13.oper) and
    // to the partner. The literal 'oper' fills the oper column, and broobr is exposed as recept
    // for the prescription lookup.
    String sql_izlaz = " select  "+
       " t10.poduzece , t10.godina , t10.siftrg , t10.redbr , t10.oznaka , t10.bropri , t10.brstapri , "+
       " t10.datknjiz , t10.serija , t10.rok_trajanja , t10.dat_recept , t10.ljek_propisao , t10.zivotinja , t10.opis , "+
       " t11.kolizl as kolicina  , t11.sifpart , t11.sifart , t11.vpcije as cijena  , 'oper' as oper , t12.nazpart1 ,"+
       " t11.broobr as recept , t13.oper as recept_izdao "+       
       " from tev_ljek t10     "+ 
       "left join tizdsta_mp t11 on "+
       " t11.poduzece= t10.poduzece and  "+ 
       "  t11.godizd  = t10.godina and "+
       " t11.sifskla = t10.siftrg and "+
       " t11.brojizd = t10.bropri and "+
       " t11.brstaiz = t10.brstapri "+
       
       "  left join tizdgla_mp t13 on "+
       " t11.poduzece= t13.poduzece and  "+ 
       "  t11.godizd  = t13.godizd and "+
       " t11.sifskla = t13.sifskla and "+
       " t11.brojizd = t13.brojizd "+          
       
       " left join tpartner t12 on "+
       " t12.poduzece = t11.poduzece and  "+
       " t12.sifpart  = t11.sifpart "+       
                   " where   t10.poduzece = ? "+ 
                   "   and   t10.godina   = ? "+    
                   "   and   t10.siftrg  = ? "+ 
                   "   and   t10.oznaka  =  2";  

    // Plain UNION drops rows that are identical in every selected column. The trailing order by
    // sorts the combined result, not just sql_izlaz.
    String sql = sql_ulaz +" union "+ sql_izlaz+ " order by redbr ";
    Fun.MyDebug("--->"+sql);    
    // The six ? markers are bound in SQL text order: company, year and shop for sql_ulaz, then the
    // same three for sql_izlaz.
    PreparedStatement  stmt_read = con.prepareStatement(sql); 
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, w_godina);
    stmt_read.setString(3, w_trgovina);
    stmt_read.setString(4, w_poduzece);
    stmt_read.setString(5, w_godina);
    stmt_read.setString(6, w_trgovina);
    ResultSet  rs        = stmt_read.executeQuery();
    wbrojac  = 1000;  
    
    int i = 0;

    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    DecimalFormat kolicina = new DecimalFormat("##,###,##0.000");   

    
	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum; 

	String w_ddd;
	String w_dday;
	String w_dmonth;
	String w_dyear;
	String w_novi_datum; 

    while ( (i<wbrojac)&&(rs.next()) ) {
       if (i==0) w_prvi = rs.getString("redbr");
       w_zadnji = rs.getString("redbr");
       // oznaka is always 1 or 2, because each half of the UNION filters on one of those values,
       // so every row goes through exactly one of the two branches below.
       int oznaka = Fun.myGetInt(rs,"oznaka");
       red = new Vector ();
          red.add(rs.getString("redbr"));  
          if (oznaka==1) red.add("Ulaz");
          else red.add("Izlaz");
          if (oznaka==1)   {   	  	  
    	                       try{
                                   // Dates are read as yyyy-mm-dd text and rearranged by position
                                   // into dd-mm-yyyy. substring(8) takes everything from index 8
                                   // to the end. If datknjiz or rok_trajanja is null or too short,
                                   // substring throws, and the catch puts the current Date in this
                                   // cell instead of the summary.
                                   ddd = rs.getString("datknjiz");
                                   dday = ddd.substring(8);
                                   dmonth = ddd.substring(5, 7);
                                   dyear = ddd.substring(0,4);
                                   novi_datum = dday+"-"+dmonth+"-"+dyear; 
                                   
          	   	                   w_ddd = Fun.myGetString(rs,"rok_trajanja");
          	   	                   w_dday = w_ddd.substring(8);
          	   	                   w_dmonth = w_ddd.substring(5, 7);
          	   	                   w_dyear = w_ddd.substring(0,4);
          	   	                   w_novi_datum = w_dday+"-"+w_dmonth+"-"+w_dyear; 
                                   
                                   String slog = "";                                 
	                               // The supplier name is trimmed, padded with 30 spaces and cut
	                               // to 20 characters. A 3-character name such as ABC becomes ABC
	                               // followed by 17 spaces, and a name longer than 20 characters
	                               // is truncated.
	                               slog = "Datum nabave : "+
	                               novi_datum+"\n"+
	                               "Količina     : "+kolicina.format(Fun.myGetDouble(rs,"kolicina"))+"\n"+
	                               "Dobavljač    : "+Fun.myGetInt(rs,"sifpart")+"\n"+
	                               ((Fun.myGetString(rs,"nazpart1").trim())+
	                                "                              ").substring(0,20)+"\n"+
	                               "Serija : "+Fun.myGetString(rs,"serija").trim()+"\n"+
			                       "Rok trajanja : "+w_novi_datum+"\n";                               

	                               red.add(slog);     
                               }catch (Exception sqlf){red.add(new Date());}                               
                               
                               // These three blanks fill the issue-date, prescriber and issuer
                               // columns, which an intake entry does not have, so the article text
                               // still lands in column 6.
                               red.add(" ");
                               red.add(" ");
                               red.add(" ");                               
                               
                               // If citaj_artikal returns null after an error, Java string
                               // concatenation adds the text "null" to the cell.
                               String slog = "Šifra lijeka : "+Fun.myGetInt(rs,"sifart")+"\n";
                               slog = slog+citaj_artikal(Fun.myGetInt(rs,"sifart"));
                         
	                           red.add(slog);     
                               // These blanks fill the animal and owner columns, and then the
                               // price from t2.mpcije fills column 9.
                               red.add(" ");
                               red.add(" ");
                               red.add(kune.format(Fun.myGetDouble(rs,"cijena")));
                               // Column 10 shows the display name of the operator stored on the
                               // intake line.
                               red.add(get_oper(Fun.myGetString(rs,"oper").trim()));   
      } 
          
          if (oznaka==2){
            
            // Looks up the prescription whose broj_rec equals the issue line's broobr. The result
            // is positioned on its row, or is null when there is no such prescription.
            ResultSet rs_recept = citaj_recept(Fun.myGetInt(rs,"recept")); 
	   	                   try{ 
		   	                   w_ddd = Fun.myGetString(rs,"rok_trajanja");
		   	                   w_dday = w_ddd.substring(8);
		   	                   w_dmonth = w_ddd.substring(5, 7);
		   	                   w_dyear = w_ddd.substring(0,4);
		   	                   w_novi_datum = w_dday+"-"+w_dmonth+"-"+w_dyear;                                   
	                  
                                   String slog = "";                                 
                                   slog = "Serija : "+Fun.myGetString(rs,"serija").trim()+"\n"+
                                          "Rok trajanja : "+w_novi_datum+"\n";
	                               // This try adds two cells when it succeeds. If it fails, the
	                               // catch fills only the cells still missing, so the row always
	                               // gets two cells from this block.
	                               red.add(slog); 
	                               slog = "";
	                               // The prescription date comes from the trecept row, while the
	                               // issue date below comes from datknjiz of the entry itself.
	                               // Both are reformatted to dd-mm-yyyy in the same way.
	                               ddd = (String )Fun.myGetString(rs_recept,"datum_rec");
	                               dday = ddd.substring(8);
	                               dmonth = ddd.substring(5, 7);
	                               dyear = ddd.substring(0,4);
	                               novi_datum =dday+"-"+dmonth+"-"+dyear;	                               
	                               slog = slog+"Datum propisivanja : "+novi_datum+"\n";
	                                                          
	                               ddd = rs.getString("datknjiz");
                                   dday = ddd.substring(8);
                                   dmonth = ddd.substring(5, 7);
                                   dyear = ddd.substring(0,4);
                                   novi_datum = dday+"-"+dmonth+"-"+dyear;	                               
	                               slog = slog+"Datum izdavanja   : "+novi_datum+"\n";
	                               
	                               red.add(slog);                                                       
	                              }catch (Exception sqlf){while (red.size() < 4) red.add(new Date());}
            
	                  
                      // Column 4 shows who wrote the prescription, from trecept.rec_izdao. Column
                      // 5 shows who issued the medicine, from the issue header's oper.
                      red.add(get_oper(Fun.myGetString(rs_recept,"rec_izdao")));  
                      red.add(get_oper(Fun.myGetString(rs,"recept_izdao")));
                      String slog = "Šifra lijeka : "+Fun.myGetInt(rs,"sifart")+"\n";
                      slog = slog+citaj_artikal(Fun.myGetInt(rs,"sifart"));
                      // For an issue, the quantity goes into the article cell, whereas an intake
                      // shows it in its first summary cell.
                      slog = slog + "Količina : "+kolicina.format(Fun.myGetDouble(rs,"kolicina"));           
	                  red.add(slog); 
	                  
	                  
	                  slog = "Osnovni podaci o životinji : \n";
	                  slog = slog + Fun.myGetString(rs_recept,"zivotinja");
	                  // Closing the statement behind rs_recept also closes that result set, and
	                  // this happens only after its zivotinja column has been read.
	                  if (rs_recept != null) rs_recept.getStatement().close();
	                  red.add(slog);
	                  slog = "";
	                  // The owner cell pads the partner name to 20 characters in the same way as
	                  // the supplier name for intake rows.
	                  slog = slog + "Vlasnik : "+Fun.myGetInt(rs,"sifpart")+"\n";
                      slog = slog+((Fun.myGetString(rs,"nazpart1").trim())+
                              "                              ").substring(0,20)+"\n";
                      
	                  red.add(slog);
	                  red.add(kune.format(Fun.myGetDouble(rs,"cijena")));
	                  red.add(get_oper(Fun.myGetString(rs,"oper").trim()));                        

          }
        // Each row holds exactly 11 cells at this point, matching the 11 column titles in vnames.
        results.add(red);
        i++;
    }


    rs.close();
    stmt_read.close();  

  }
  catch (Exception sqle) 
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    // Callers receive null rather than an empty Vector when the query fails, and both the JTable
    // constructor and pomrefresh pass it on without checking.
    return null;
  } 
    return results;
  }
  
  /**
   * Re-runs getFileStats and shows the result in _model. The setup of widths, row height and
   * renderers is repeated here because installing a model on jt makes it build new TableColumns,
   * which drop the earlier settings.
   */
  public void pomrefresh() {

      Vector pom = getFileStats();
           
      _model.setDataVector(pom,vnames);
      // JTable creates columns from the model by default, so after this call the column model
      // holds fresh columns that have no custom renderers.
      jt.setModel(_model);

      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      Enumeration enum1 = jt.getColumnModel().getColumns();
        while(enum1.hasMoreElements()){
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
      jt.getColumnModel().getColumn(0).setPreferredWidth(50);
      jt.getColumnModel().getColumn(1).setPreferredWidth(60);      
      jt.getColumnModel().getColumn(2).setPreferredWidth(200);
      jt.getColumnModel().getColumn(3).setPreferredWidth(290); 
      jt.getColumnModel().getColumn(4).setPreferredWidth(120);
      jt.getColumnModel().getColumn(5).setPreferredWidth(120); 
      jt.getColumnModel().getColumn(6).setPreferredWidth(290);
      jt.getColumnModel().getColumn(7).setPreferredWidth(290); 
      jt.getColumnModel().getColumn(8).setPreferredWidth(290);
      jt.getColumnModel().getColumn(9).setPreferredWidth(90);      
      jt.getColumnModel().getColumn(10).setPreferredWidth(120);

      jt.setRowHeight(100);      

      
      DecimalFormat formatter2 = new DecimalFormat("##,###,##0.00");		    
	  MultiLineCellRenderer renderer_right = new MultiLineCellRenderer();
      MultiLineCellRenderer renderer_center = new MultiLineCellRenderer();
      MultiLineCellRenderer renderer_left = new MultiLineCellRenderer(); 
      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_right);
      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(renderer_left);
      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_left);  
      TableColumn namecol4 = jt.getColumnModel().getColumn(4);
      namecol4.setCellRenderer(renderer_right);
      TableColumn namecol5 = jt.getColumnModel().getColumn(5);
      namecol5.setCellRenderer(renderer_right);
      TableColumn namecol6 = jt.getColumnModel().getColumn(6);
      namecol6.setCellRenderer(renderer_right);
      TableColumn namecol7 = jt.getColumnModel().getColumn(7);
      namecol7.setCellRenderer(renderer_left);      
      TableColumn namecol8 = jt.getColumnModel().getColumn(8);
      namecol8.setCellRenderer(renderer_left);
      TableColumn namecol9 = jt.getColumnModel().getColumn(9);
      namecol9.setCellRenderer(renderer_left);
      TableColumn namecol10 = jt.getColumnModel().getColumn(10);
      namecol10.setCellRenderer(renderer_left); 
  }

  /**
   * Right-aligns a number using the given DecimalFormat pattern and shows null as an empty string.
   * Any non-null value that is not a Double throws ClassCastException in setValue.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;
		DecimalFormat formatter;
		DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
		DecimalRenderer(DecimalFormat formatter) {
	      this.formatter = formatter;
	      setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	    }
	    public void setValue(Object value) {
	      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	    }
 }
 /**
  * Formats a cell value with the pattern dd.MM.yyyy and right-aligns it. DateFormat.format accepts
  * only a Date or a Number, and null shows as an empty cell. The row colouring comes from
  * ColorCellRenderer.
  */
 class DateRenderer extends ColorCellRenderer {
	private static final long serialVersionUID = 1L;

        DateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy");
	    public DateRenderer() { 
	    	super();
	    }

	    public void setValue(Object value) {
	      if (formatter==null) {
	        formatter = DateFormat.getDateInstance();
	        setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	      }
	      setText((value == null) ? "" : formatter.format(value));
	      setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	    }
	}
 /**
  * Colours the whole row from two other cells. If the cells at model columns 7 and 9 are both
  * non-blank, the background is light green (224,240,224); otherwise it is light red
  * (240,224,224).
  */
 class ColorCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

		public ColorCellRenderer() {
			
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
			String zki = "";
			int x= 0;
			// convertColumnIndexToView maps the model column to its current view position, so the
			// test still reads the same data after columns are moved.
			zki = (String)(table.getValueAt(row,table.convertColumnIndexToView(7)));
			String jir = "";
			jir = (String)(table.getValueAt(row,table.convertColumnIndexToView(9)));
           
			try
			{
				if(zki.trim().compareTo("") != 0 && jir.trim().compareTo("") != 0)
					x = row;
				else
					x = -1;
			}
			catch(Exception e)
			{
				x = -1;
			}
			// x equals row only when both cells are non-blank. A blank cell or an exception inside
			// the try leaves x at -1, which selects the red background.
			if (x != row)
			      super.setBackground(new Color(240,224,224));  		            
             else      super.setBackground(new Color(224,240,224));                                                            	      
          return pt;       
		
		}
 }
  /**
   * Works like DecimalRenderer and adds the row colouring from ColorCellRenderer. A non-Double
   * value is shown through toString instead of throwing.
   */
  class ColorDecimalRenderer extends ColorCellRenderer {
       
		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;
	    ColorDecimalRenderer(String pattern) { 
	    	this(new DecimalFormat(pattern)); 
	    }
	    ColorDecimalRenderer(DecimalFormat formatter) {
          super();
	      this.formatter = formatter;
	      setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	    }
	    public void setValue(Object value) {
	    if (value == null) setText("");
	         else
	         if (value instanceof Double)
	    	    setText(formatter.format(((Double)value).doubleValue()));
	         else
	        	setText(value.toString());
	      
	    }
 }

/**
 * Shows cell text in a word-wrapping JTextArea, so the \n-separated summaries built in
 * getFileStats appear as separate lines.
 */
class MultiLineCellRenderer extends JTextArea implements TableCellRenderer {
  public MultiLineCellRenderer() {
    setLineWrap(true);
    setWrapStyleWord(true);
    setOpaque(true);
  }

  public Component getTableCellRendererComponent(
      JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {
    if (isSelected) {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    } else {
      setForeground(table.getForeground());
      setBackground(table.getBackground());
    }
    setFont(table.getFont());
    if (hasFocus) {
      setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
      // The check asks the table whether the cell is editable, and only editable cells get the
      // UIManager focus colours.
      if (table.isCellEditable(row, column)) {
        setForeground(UIManager.getColor("Table.focusCellForeground"));
        setBackground(UIManager.getColor("Table.focusCellBackground"));
      }
    } else {
      setBorder(new EmptyBorder(1, 2, 1, 2));
    }
    setText((value == null) ? "" : value.toString());
    String norm ="";
    // The colour depends on the text in column 1 of the same row. Ulaz gives light green and any
    // other non-blank text gives light red. A blank or non-String value keeps the selection or
    // table colours set above.
    try
    {norm = ((String)table.getValueAt(row,1)).trim();
    }catch (Exception e)
    {norm = "";
    }
    // ulazi zeleno, izlazi crveno
    if(norm.trim().length() > 0)
    {if(norm.trim().compareTo("Ulaz") == 0)        	
    	setBackground(new Color(224,240,224));
    else
    	setBackground(new Color(240,224,224));
    }
    // The same component instance is returned for every cell that uses this renderer, and it is
    // reconfigured on each call.
    return this;
  }
}
    /**
     * Queries trecept for one prescription of the current company and year. On success it returns
     * the open ResultSet already moved to its first row, and the caller must close it through
     * rs.getStatement().close(). With no matching row, or on an error, it returns null.
     */
    private ResultSet citaj_recept(int recept) {
        try{
        String sql = "select "+              
              " godina ,  broj_rec  ,  datum_rec  ,  redbr_ev  ,  zivotinja  , "+
              " id  ,  vlasnik  ,  rec_izdao  ,  status  ,  recept_broj ,  godizd  ,  brojizd  ,  brstaiz ,  "+
              " sifart  ,  uputa      "+
              " from trecept where     "+
              " poduzece  = ? and   godina  = ? and  broj_rec = ?";
        Fun.MyDebug(sql);
        PreparedStatement  stmt_read  = con.prepareStatement(sql); 
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, w_godina);
        stmt_read.setInt(3, recept);
        ResultSet  rs         = stmt_read.executeQuery();       
        // When there is no row, the statement is closed here because the caller gets no handle
        // through which to close it.
        if(!rs.next()) { stmt_read.close(); return null; }
        return rs;
      }
      catch (Exception sqle) 
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;  
      }                                                          
    }
    /**
     * Returns the article name and the Pakovanje line, each ending in \n, joined from tartikli and
     * tartikli_dodaci. It returns an empty string when the article does not exist and null when
     * the query throws.
     */
    private String citaj_artikal(int sifart) {
        String result = "";
    	try{                                                                           
        String sql = "select "+ 
           " t1.nazart,  "+
           " t2.pakovanje  ,  t2.uputa_1    ,  t2.uputa_2    ,  t2.uputa_3    ,  t2.uputa_4    , "+ 
           " t2.uputa_5    ,  t2.uputa_6    "+
           " from tartikli t1   "+
           " left join  tartikli_dodaci t2 on   "+     
           "     t2.poduzece = t1.poduzece    "+
           " and t2.sifart   = t1.sifart   "+
           " where     "+  
           " t1.poduzece  = ? "+                          
           " and  t1.sifart  = ?"; 
        Fun.MyDebug(sql);
        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        stmt_read.setInt(2, sifart);
        ResultSet  rs        = stmt_read.executeQuery();       
        // Only the first matching row is used, and any others are skipped.
        if(rs.next()){
          result = result+ Fun.myGetString(rs,"nazart").trim()+"\n";  
          result = result+"Pakovanje : "+Fun.myGetString(rs,"pakovanje").trim()+"\n";  
        }
        stmt_read.close();
        rs.close();
        return result; 
      }
      catch (Exception sqle) 
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;  
     }
    }
    /**
     * Turns a login name into the ime column from tauthor for the current company. If no row
     * matches, it returns the trimmed login name, and if the query throws, it returns a single
     * space.
     */
    private String get_oper(String w_kor_ime) {
        String result =  " ";
        try{             
             // Every call replaces the shared con field with the connection from
             // IniXml.getConnection, and later queries in this frame use that connection.
             con = IniXml.getConnection();
             String sql = "select ime from tauthor where poduzece = ?"+
                          " and kor_ime = ?";   
             PreparedStatement  stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece);
             stmt_read.setString(2, w_kor_ime);
             ResultSet  rs        = stmt_read.executeQuery();
             // The result set and statement are closed only after a successful query. Both the
             // matched and the unmatched case reach these close calls.
             if(!rs.next()) result = w_kor_ime.trim();
             else{
                 result = Fun.myGetString(rs,"ime");}  
                 rs.close();
                 stmt_read.close();
             }
      catch (Exception sqle) 
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }
      return result;                                                          
    }
  
  
/**
 * Builds the frame from the seven context arguments and shows it. Any exception from the
 * constructor is printed along with "Error in main".
 */
public static void main(String[] args ) {
    try {
        Mp41p03 tf = new Mp41p03(args);
        tf.setVisible(true);
        } catch (Exception e) {
          e.printStackTrace();
          System.out.println("Error in main");
      }
}
}
