/*
 * Shows a read-only, paged list of stock rows for one company, store and year. The rows come from
 * tzalihe_mp joined to tartikli, with tcijene left-joined for a price, in a 15-column table of at
 * most w_BROJ_STAVAKA rows. main copies its seven arguments into static fields, reads the ini
 * settings, opens the shared static connection and builds the frame. The constructor reads
 * per-company check values, calls read_chk and fills the table once through getFileStats, which
 * returns a fresh array. Afterwards the buttons only change sql_where (and w_sifart) and call
 * pomrefresh, which reruns the same query and overwrites the existing rows in place. Because jt,
 * con, sql_where and the w_ fields are static and shared, the context fields must be set before
 * the constructor runs, and pomrefresh only works once a constructor has created jt.
 */
package hr.obradex.mpvp.mp33p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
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
 * The frame itself; every handler and both fill routines work through the static fields below
 * rather than instance state.
 */
public class Mp33p01 extends MyJFrame
{                                                       

	/**
	 * Base name of the help PDF; the help button joins it with helpDirectory and ".pdf".
	 */
	public static String w_prghelp = "Mp33p01";
	/**
	 * Each of these settings is copied from IniXml.opcije with "N/A" as the fallback, both in the
	 * constructor and again in main.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * dbDriver, dbUrl, dbUser and dbPassword are used only to load the JDBC driver class and open
	 * con.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * One connection shared by every method. main opens it, the constructor opens a new one only
	 * when it is null or closed, and main's window listener closes it when the window closes.
	 */
	public static Connection con;
	/**
	 * Set to w_BROJ_STAVAKA before each read; it is both the number of rows allocated and the
	 * bound of the row loop.
	 */
	public static int wbrojac = 0;                         
	/**
	 * Status line under the table. It is created near the end of the constructor, which is safe
	 * because the listeners that write to it can only fire after the constructor has finished.
	 */
	protected static JLabel poruka;                 
	
	/**
	 * SQL fragment appended right after the fixed join conditions. It must be empty or start with
	 * " and ". Nazad, Pocetak, Trazi and pomrefresh rewrite it, and the screen print reuses it.
	 */
	public static String sql_where = "";
	/**
	 * Appended after sql_where in both queries; this class never assigns it, so it stays empty
	 * unless set from outside.
	 */
	public static String sql_filter = "";
	/**
	 * The context codes below are filled from main's args[0..5] and concatenated unquoted into
	 * SQL, so they must hold numeric text. Each is also passed on as par[0..5] to every child
	 * window.
	 */
	public static String w_poduzece="0";
	public static String w_nivo="0";
	public static String w_skladiste="0";
	public static String w_trgovina="0";
	public static String w_godina="0";
	public static String w_status="0";
	/**
	 * args[6]; it always ends up in par[6] of the child-window parameters, replacing the program
	 * name written there first.
	 */
	public static String w_operater=""; 
	/**
	 * w_prvi and w_zadnji receive the sifart of the first and the last row read by the most recent
	 * fill.
	 */
	public static String w_prvi=""; 
	public static String w_zadnji="";

    public static JComponent p_artikal; 

    /**
     * Article number typed for Trazi. The text "0" means no article filter. Trazi and pomrefresh
     * both concatenate its text into SQL.
     */
    public static JFormattedTextField w_sifart;
    
                      
    JFrame f1;
    /**
     * Static so that the static pomrefresh can write new values straight into the displayed table.
     */
    static JTable jt;
    /**
     * Header texts in the same order as columns 0..14 of the row arrays; the "\n" inside a title
     * becomes a line break through MultiLineHeaderRenderer.
     */
    String titles[] = {       
         Fun.Convert("Artikal")                                                  // 1  
        ,Fun.Convert("Naziv artikla")                                            // 2
        ,Fun.Convert("Datum \n inventure")                                       // 3
        ,Fun.Convert("Koli~ina")                                                 // 4         
        ,Fun.Convert("Vrijednost")                                               // 5
        ,Fun.Convert("Inventurna \n kolicina")                                   // 6         
        ,Fun.Convert("Inventurna \n vrijednost")                                 // 7
        ,Fun.Convert("Koli~ina \n ulaza")                                        // 8         
        ,Fun.Convert("Vrijednost \n ulaza ")                                     // 9
        ,Fun.Convert("Koli~ina \n izlaza")                                       // 10        
        ,Fun.Convert("Vrijednost \n izlaza ")                                    // 11
        ,Fun.Convert("Zapisnici ")                                               // 12
        ,Fun.Convert("Zadnji \n ulaz ")                                          // 13         
        ,Fun.Convert("Zadnji \n izlaz")                                          // 14         
        ,Fun.Convert("Radni \n nalozi")                                          // 15         
    };   
    
    static DefaultTableModel _model = new DefaultTableModel();                        
    /**
     * Loaded by read_chk. With 0, Trazi opens Mp33p01_12 with the w_sifart field and pomrefresh
     * applies w_sifart as an exact filter. With any other value, Trazi opens Mp33p01_61 and
     * pomrefresh leaves sql_where untouched.
     */
    static int w_prosireni_trazi=0;
    
    /**
     * Read from check Kljuc_001/CHAR_SIFRA. With 1, column 0 shows sifartc instead of sifart, rows
     * are ordered by sifartc, column 0 is left-aligned and Nazad compares the key as a quoted
     * string.
     */
    public static int w_kljuc001_char_sifra=0; // 1 ako je sifra ide char
     /**
      * Row capacity of the table and the SQL limit at the same time; it stays 200 when the check
      * value cannot be read. The table is built once with exactly this many rows, and pomrefresh
      * always writes exactly this many.
      */
     public static int w_BROJ_STAVAKA=200;
     /**
      * With 1, the value column is computed as quantity times the price from Iznosi_old instead of
      * using the stored vrizal.
      */
     public static int w_KOLICINA_CIJENA=0;
      
    /**
     * Order matters here: settings, then connection, then check values, then read_chk, then the
     * first fill, and only then the table and buttons that depend on all of them.
     */
    public Mp33p01()                          
    {      
      
       super.setTitle("Stanje zaliha");                
          
	   setSize(800, 560);                                                      
  	    
	   Fun.center(this);  
                
// citaj ini.xml datoteku             
       try                                                               
       {                                                                 
          // A failure is only printed, so the reads below still run and fall back to "N/A".
          IniXml.IniXml(); 
       } catch (Exception ep)                                            
       {                                                                 
          ep.printStackTrace();                                          
       }                                                                 
                                                                         
       helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
       pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");      
       acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");       
       dbDriver          = IniXml.opcije.get("dbDriver","N/A");          
       dbUrl             = IniXml.opcije.get("dbUrl","N/A");          
       dbUser            = IniXml.opcije.get("dbUser","N/A");
       dbPassword        = IniXml.opcije.get("dbPassword","N/A");         
       // The pattern has no grouping separator, so a value such as 12345 shows as plain "12345"
       // and can go into SQL unchanged.
       DecimalFormat f_sifart = new DecimalFormat("########0");   
       w_sifart      = new JFormattedTextField(f_sifart);         
       // Starts at 0 so that the first pomrefresh does not add an article filter.
       w_sifart.setValue(new Integer(0));   

       // spoji se na bazu
       try
       {
     	  String databaseDriverName = dbDriver  ;
          // Loads the driver class by name before DriverManager is asked for a connection.
          Class.forName(databaseDriverName).newInstance(); 
		  // Reuses the connection main has just opened; a new one is opened only if there is none
		  // or it is closed.
		  if (con == null || con.isClosed())
		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       } catch (Exception sqle)     
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
// sifra ide char ili int
       try
       {
     	 // Any failure, including an empty or non-numeric check value or a missing connection,
     	 // falls back to numeric codes (0).
     	 w_kljuc001_char_sifra     = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001","CHAR_SIFRA").trim());
       } catch (Exception ep)    
       {
          w_kljuc001_char_sifra     = 0;
       }
// broj stavki na ekranu
       try
       {
       	 // On failure the previous value stays: 200 on the first run, or whatever an earlier
       	 // instance read, since the field is static.
       	 w_BROJ_STAVAKA = Integer.parseInt( Fun.GetCheck(con,w_poduzece ,"Mp21p01","BROJ_STAVAKA").trim());  
       } catch (Exception ep)    
       {
       }   
// kolicina * cijena
       try
       {
     	 // Same fallback rule: any failure means the stored vrizal is shown.
     	 w_KOLICINA_CIJENA = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp33p01","KOLZAL_CIJENA").trim());          
       } catch (Exception ep)    
       {
          w_KOLICINA_CIJENA = 0;
       }
      
       addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
          }
        });
       
       // Must run before the Trazi handler or pomrefresh read w_prosireni_trazi; its boolean
       // result is always true and is ignored.
       read_chk();

       // Has w_BROJ_STAVAKA rows; rows past the end of the result set stay null until pomrefresh
       // blanks them.
       Object data[][] = getFileStats();  
       
       // The cell editor is disabled so the only way to change cells is through pomrefresh.
       jt = new JTable(data, titles)
           {  
                public boolean isCellEditable(int rowIndex, int mColIndex)
                {  
                    return false;  
                }  
           };  
           
    
	    jt.setToolTipText(Fun.Convert("Double klik mišem za info!"));

		DecimalFormat f_iznos  = new DecimalFormat("##,###,##0.00");   

       jt = new JTable(data, titles)
           {  
                public boolean isCellEditable(int rowIndex, int mColIndex)
                {  
                    return false;  
                }  
           };  
      
       // Double-click opens the detail window for the selected row; a single click does nothing
       // here.
       jt.addMouseListener( new MouseAdapter()
        {
           public void mouseClicked(MouseEvent e)             // na doubleclick da odradi ovo
           {  if (e.getClickCount() >  1)
              {
          
                 // -1 when no row is selected.
                 int yk = jt.getSelectedRow();
                 
                 // par[0..5] carry the context, par[6] the operator and par[7] the text of column
                 // 0 of the row, which is sifart or sifartc depending on w_kljuc001_char_sifra.
                 String[] par = {"","","","","","","",""};
            		      par[0] = w_poduzece;
            			  par[1] = w_nivo;
            			  par[2] = w_skladiste;
            			  par[3] = w_trgovina;
       			          par[4] = w_godina;
            			  par[5] = w_status;
        			      par[6] = "Mp33p01_2";
                 try
                 {
                    if (yk > -1)
                    { 
                      par[6] = w_operater;
                      par[7] = jt.getValueAt(yk,0).toString(); 
                      Mp33p01_30.main(par);
       				  // Clears the status line once the detail window has been opened.
       				  poruka.setForeground(Color.red);
  	    			  poruka.setText("");                                         
                    }
                    else
                    {
       				   // With no selection only a message appears and nothing is opened.
       				   poruka.setForeground(Color.red);
  	    			   poruka.setText(Fun.Convert("Selektiraj artikal"));
                    }
                                 
                 } catch(Exception ep)
                 {
                   ep.printStackTrace();
                 }

              }   // if (e.getClickCount() > 1)
           }                        
        });                   

       
       
       // Resizing is turned off so the preferred widths below hold. They add up to 200 + 14×90 =
       // 1460 pixels, wider than the 800-pixel frame, so the scroll pane scrolls sideways.
       jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);                
	                                                             
       jt.setColumnSelectionAllowed(false);           
                               
       JScrollPane jsp = new JScrollPane(jt);         

       // This placement is replaced later when the same scroll pane is added again at NORTH.
       getContentPane().add(jsp,BorderLayout.CENTER);                
                                                                     
       getContentPane().setBounds(75,90,800,800);                    
					                
	   Font pomfont = new Font("Dialog", Font.BOLD, 15 ); 
	      jt.getTableHeader().setFont(pomfont);                          // Changes header font
	
	      // One shared header renderer on every column is what turns the "\n" in the titles into
	      // two-line headers.
	      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();  
	                                                               
	      Enumeration enum1 = jt.getColumnModel().getColumns();           
	      while (enum1.hasMoreElements())                                 
	         ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	                                                             
          // Name column 200 pixels, every other column 90.
          jt.getColumnModel().getColumn(0).setPreferredWidth( 90);    
          jt.getColumnModel().getColumn(1).setPreferredWidth(200);    
          jt.getColumnModel().getColumn(2).setPreferredWidth( 90);    
          jt.getColumnModel().getColumn(3).setPreferredWidth( 90);    
          jt.getColumnModel().getColumn(4).setPreferredWidth( 90);    
          jt.getColumnModel().getColumn(5).setPreferredWidth( 90);    
          jt.getColumnModel().getColumn(6).setPreferredWidth( 90);    
          jt.getColumnModel().getColumn(7).setPreferredWidth( 90);    
          jt.getColumnModel().getColumn(8).setPreferredWidth( 90);    
          jt.getColumnModel().getColumn(9).setPreferredWidth( 90);    
          jt.getColumnModel().getColumn(10).setPreferredWidth( 90);   
          jt.getColumnModel().getColumn(11).setPreferredWidth( 90);    
          jt.getColumnModel().getColumn(12).setPreferredWidth( 90);   
          jt.getColumnModel().getColumn(13).setPreferredWidth( 90);   
          jt.getColumnModel().getColumn(14).setPreferredWidth( 90);    
   // match comumn alignment with alignment in the cells
			DefaultTableCellRenderer renderer_right   = new DefaultTableCellRenderer();  
				 				renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
			DefaultTableCellRenderer renderer_center   = new DefaultTableCellRenderer();  
				 				renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
			DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();  
				 				renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
      
			// Text codes are left-aligned here; otherwise column 0 keeps the table's default
			// renderer until pomrefresh sets it to right alignment.
			if (w_kljuc001_char_sifra==1)
			{
	         	 TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	         	 namecol0.setCellRenderer(renderer_left);  
			}

           // Column 2 holds the inventory date as a "DD-MM-YYYY" string or the "  .  .    "
           // placeholder.
           TableColumn namecol2 = jt.getColumnModel().getColumn(2);
              namecol2.setCellRenderer(renderer_right);

           TableColumn namecol3 = jt.getColumnModel().getColumn(3);
         	  // Columns 3 to 11 use DecimalRenderer, so every value placed there must be a Double
         	  // or null: null shows empty and 0.0 shows "0.00".
         	  namecol3.setCellRenderer(new DecimalRenderer(f_iznos));

           TableColumn namecol4 = jt.getColumnModel().getColumn(4);
           	  namecol4.setCellRenderer(new DecimalRenderer(f_iznos));
           	  
           TableColumn namecol5 = jt.getColumnModel().getColumn(5);
           	  namecol5.setCellRenderer(new DecimalRenderer(f_iznos));

           TableColumn namecol6 = jt.getColumnModel().getColumn(6);
         	  namecol6.setCellRenderer(new DecimalRenderer(f_iznos));

           TableColumn namecol7 = jt.getColumnModel().getColumn(7);
         	  namecol7.setCellRenderer(new DecimalRenderer(f_iznos) );  
         	  
           TableColumn namecol8 = jt.getColumnModel().getColumn(8);
           	  namecol8.setCellRenderer(new DecimalRenderer(f_iznos) );

           TableColumn namecol9 = jt.getColumnModel().getColumn(9);
             namecol9.setCellRenderer(new DecimalRenderer(f_iznos)); 
             
           TableColumn namecol10 = jt.getColumnModel().getColumn(10);
             namecol10.setCellRenderer(new DecimalRenderer(f_iznos)); 
             
           TableColumn namecol11 = jt.getColumnModel().getColumn(11);
             namecol11.setCellRenderer(new DecimalRenderer(f_iznos));   
             
           // Columns 12 and 13 hold date strings; column 14 holds a Double but gets a plain
           // renderer, so 3 shows as "3.0" rather than in the decimal format.
           TableColumn namecol12 = jt.getColumnModel().getColumn(12);
             namecol12.setCellRenderer(renderer_right);       

           TableColumn namecol13 = jt.getColumnModel().getColumn(13);
             namecol13.setCellRenderer(renderer_right);

           TableColumn namecol14 = jt.getColumnModel().getColumn(14);
             namecol14.setCellRenderer(renderer_right);
                      
       // Mnemonics give Alt+H for help, Alt+T for search, Alt+P for print and Alt+E for screen
       // print; Pocetak and Nazad have none.
       JButton JB_help     = new JButton(Fun.Convert("Pomo}"));
  	         JB_help.setMnemonic(KeyEvent.VK_H);

       JButton JB_pocetak  = new JButton(Fun.Convert("Po~etak"));

       JButton JB_nazad  = new JButton(Fun.Convert("Nazad"));

       JButton JB_trazi     = new JButton(Fun.Convert("Tra`i"));
  	                 JB_trazi.setMnemonic(KeyEvent.VK_T);
                       
       JButton JB_stampa      = new JButton(Fun.Convert("[tampa"));
             JB_stampa.setMnemonic(KeyEvent.VK_P);
                             
       JButton wstampa3 = new JButton(Fun.Convert("[tampa EKRAN"));
        wstampa3.setMnemonic(KeyEvent.VK_E);
       
       // Moves to the next page. It takes the key of the last filled row, sets sql_where to "key
       // >= that value" and refills, so the last row of the old page becomes the first row of the
       // new one. For example, with numeric codes and 1250 as the last row, sql_where becomes "
       // and t1.sifart >= 1250".
       JB_nazad.addActionListener(new ActionListener()
        {  
          public void actionPerformed(ActionEvent A)
          {    
	           try
              {
                 int w_n = -1;
                 // Scans every row and keeps the last index whose column 0 is not blank. This
                 // covers null cells after the first fill and the "    " cells pomrefresh writes
                 // into empty rows.
                 for (int k = 0; k < jt.getRowCount(); k++)
                    if (jt.getValueAt(k, 0) != null && jt.getValueAt(k, 0).toString().trim().length() > 0) w_n = k;
                 // An empty page leaves the view and sql_where unchanged.
                 if (w_n < 0) return;
                 int p_sort = 0;
                 try
                 {
                    // Reads the same sort check as the fill routines, so the >= condition follows
                    // the column the rows are actually ordered by.
                    p_sort = Fun.GetChk(con, w_poduzece, "Mp33p01", 2);
                 } catch (Exception sqle)
                 {
                    p_sort = 0;
                 }
                 // Name order compares nazart from column 1 and text codes compare sifartc, both
                 // quoted with single quotes doubled; numeric codes are compared unquoted. The
                 // order here mirrors w_order in the fill routines.
                 if (p_sort == 1)
                    sql_where = " and t2.nazart >= '"+jt.getValueAt(w_n , 1).toString().replace("'", "''")+"'";
                 else if (w_kljuc001_char_sifra == 1)
                    sql_where = " and t2.sifartc >= '"+jt.getValueAt(w_n , 0).toString().trim().replace("'", "''")+"'";
                 else
                    sql_where = " and t1.sifart >= "+jt.getValueAt(w_n , 0).toString().trim();
                 
                 // If w_prosireni_trazi is 0 and w_sifart is not "0", pomrefresh replaces this
                 // condition with the exact article filter, so paging has no effect until Pocetak
                 // resets the field.
                 pomrefresh();                
              }catch(Exception e)
              {
                 e.printStackTrace();
              }          
          }
        }); // JB_nazad.addActionListener(new ActionListener() 



       // Returns to the first page. It clears the condition and resets w_sifart to 0 so that
       // pomrefresh does not bring back an article filter.
       JB_pocetak.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent A)
          {
           try
              {
                 sql_where = "";
                 w_sifart.setValue(new Integer(0));
               
                 pomrefresh();
              }catch(Exception e)
              {
                 e.printStackTrace();
              }
          }
        }); // JB_pocetak.addActionListener(new ActionListener()

       // Prepares an exact-article condition from w_sifart, or clears the condition when the field
       // is "0", then opens a search window. The table itself is not refilled in this handler.
       JB_trazi.addActionListener(new ActionListener()
        {    
          public void actionPerformed(ActionEvent A)
          {
            // Nine slots; par[0..5] get the context and par[6] the operator, and the remaining
            // slots stay empty strings.
            String[] par = {"","","","","","", "","",""};
        		   par[0] = w_poduzece;
        		   par[1] = w_nivo;
        		   par[2] = w_skladiste;    
        		   par[3] = w_trgovina;
        		   par[4] = w_godina;
        		   par[5] = w_status; 
        		   par[6] = "Mp33p01_3";  
   		    try
              {
                 par[6] = w_operater;
                 
                 if (w_sifart.getText().trim().compareTo("0") != 0)
                 {        
                    sql_where = " and t1.sifart = "+w_sifart.getText().trim(); 
                 } 
                 else sql_where = ""; 
                 
                 
                 // The simple search receives the shared w_sifart field together with the
                 // parameters; the extended one receives only the parameters.
                 if (w_prosireni_trazi == 0)
                    Mp33p01_12.main(w_sifart,par);
                 else
                    Mp33p01_61.main(par);


                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(""));
              }catch(Exception ep)
              {
                  ep.printStackTrace();
              }
             
          }
        }); // JB_trazi.addActionListener(new ActionListener()

  
                      
       // Opens the print window with the context in par[0..5] and the operator in par[6].
       JB_stampa.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent A)       
          {
            String[] par = {"","","","","","","","",""};
        		   par[0] = w_poduzece;
        		   par[1] = w_nivo;
        		   par[2] = w_skladiste;
        		   par[3] = w_trgovina;
                   par[4] = w_godina;
                   par[5] = w_status;
                   par[6] = "Mp33p01_10";
           try
              {
                 par[6] = w_operater;
                  
                 Mp33p01_10.main(par);
                 
                   poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(""));
              }catch(Exception ep)
              {
                  ep.printStackTrace();
              }
          }
        }); // JB_stampa.addActionListener(new ActionListener()

	       
                      
       JB_help.addActionListener(new ActionListener()
        {  
          public void actionPerformed(ActionEvent A)
          {
                   // The path is joined as helpDirectory + "/" + "Mp33p01.pdf", so a missing
                   // setting gives "N/A/Mp33p01.pdf".
                   String[] ppp = {helpDirectory+"/"+w_prghelp +".pdf"
                                   } ;    

           try
              { 
                 // The path is handed to Fun.run as a single-element array; failures are only
                 // printed.
                 Fun.run(ppp);                                              
	                      
              }catch(Exception e)
              {
                  e.printStackTrace(); 
              }
          }
        }); // JB_help.addActionListener(new ActionListener()
                   
    
         
         // Screen print. The current page condition is passed with a fixed name ordering, together
         // with the context and a block of fixed literal values.
         wstampa3.addActionListener(new ActionListener()       // stampa na ekranu 
         {                  
           public void actionPerformed(ActionEvent e)
           {                    

      
        		// The ordering is always by nazart, whatever the sort check says, and sql_filter
        		// is not included.
        		String w_filter = sql_where+" order by nazart";    

			      
        		// Only slots 0 to 26 are filled below; every slot after that stays an empty
        		// string.
        		String[] par = {"","","","","","",""   ,   "","","",   "","","",   ""  ,""  ,"","","","","","","","",   "","","","","","",      "","","","","",  "","","","","","","",   "","",""  };
			          
        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;    
        		par[3] = w_trgovina;
        		par[4] = w_godina;
        		par[5] = w_status; 
        		par[6] = "Mp33p01_20";  
        		
        		try
                
                {
        		    par[6] = w_operater;
        		    // Slots 7 to 13 and 15 to 26 are fixed literal strings, slot 14 carries the
        		    // condition, and slots 19 and 20 both carry the current store.
        		    par[7] = "0";
        		    par[8] = "99999999";
        		    par[9] = "0";
        		    par[10] = "999";
      		        par[11] = "0";            
        		    par[12] = "9999";
        		    par[13] = "0";
        		    par[14] = w_filter;

        		    par[15] = "-9999999";
        		    par[16] = "9999999";
        		    par[17] = "-9999999";
        		    par[18] = "9999999";
        		    
        		    par[19] = w_trgovina;
        		    par[20] = w_trgovina;
        		    
        		    par[21] = "0";
        		    par[22] = "9999";
        		    par[23] = "0";
        		    par[24] = "9999";        		    
        		    par[25] = "0";
        		    par[26] = "9999";
                   
                    // Mp33p01_22's main is called through a new instance with the prepared array.
                    Mp33p01_22 myprg = new Mp33p01_22();
                    myprg.main(par);     
                	
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("   "));
                 }  
                 catch (Exception ep)
                 {
                    ep.printStackTrace(); 
          	     } 
           	         
         } 
       }); 
           
// stampa na ekranu 
         
         
                                             
       poruka = new JLabel(" ");  
	       // The label starts as " " so that the message row keeps its height before any text is
	       // set.
	       poruka.setHorizontalAlignment(SwingConstants.CENTER);
	       poruka.setForeground(Color.red);
	       poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	
	      // JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so the
	      // label is simply centred in the row.
	      JPanel p1 = new JPanel();{
	         p1.add(poruka, BorderLayout.CENTER);                      // poruka pripada p1
	      } 
	            
          // FlowLayout again: the buttons appear left to right in the order they are added here.
          JPanel p = new JPanel();{
                  p.add(JB_stampa      ,BorderLayout.CENTER);
                  
                  p.add(JB_pocetak,BorderLayout.CENTER);
                  p.add(JB_nazad,BorderLayout.CENTER);
                  
                  p.add(JB_help,BorderLayout.CENTER);
                  p.add(JB_trazi,BorderLayout.CENTER);
                  
                  p.add(wstampa3,BorderLayout.CENTER);
          } 
           
        Container contentPane = getContentPane();
        
        // Adding the scroll pane again moves it from CENTER to NORTH, because a component can have
        // only one place in a container. The final layout is table on top, message in the middle
        // and buttons at the bottom.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);         

		addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
          }
        });

      } // public Mp33p01() ... end of constructor


       // prikaz datuma u obliku dd.MM.yyyy
       static class DateRenderer extends DefaultTableCellRenderer {
           /**
            * Formats with the pattern dd.MM.yyyy; DateFormat.format accepts only a Date or a
            * Number.
            */
           DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");;

           public DateRenderer() { }
         
           // Define a formater
           public void setValue(Object value) {
               // The formatter is created when the field is declared, so this branch runs only if
               // the field has been set to null.
               if (formatter==null) {
                   formatter = DateFormat.getDateInstance();
                   setHorizontalAlignment( SwingConstants.RIGHT );
               }
               // null shows as empty text; the cell is right-aligned either way.
               setText((value == null) ? "" : formatter.format(value));
               setHorizontalAlignment( SwingConstants.RIGHT );
           }
       }


    /**
     * Runs the stock query once and returns a new w_BROJ_STAVAKA × 15 array for the JTable
     * constructor. Unused rows stay null, and the method returns null if any step fails.
     */
    private Object[][] getFileStats()
    {
	   try
	   {
		int p_sort = 0;
		try 
		{
			// Sort check value 1 means order by article name; any failure means code order.
			p_sort = Fun.GetChk(con, w_poduzece, "Mp33p01", 2);
		} catch (Exception sqle)
		{
			p_sort=0;
		}

		// The name order from the check overrides the text-code order, which overrides the
		// numeric-code order.
		String w_order = " order by t1.sifart ";
		           if (w_kljuc001_char_sifra == 1)           
		    	        w_order = " order by t2.sifartc asc ";		    

			        if (p_sort == 1)
			    	        w_order = " order by t2.nazart ";

		// t1 and t2 are joined on company and sifart, and t3 is left-joined on t2 for the current
		// store. An article with no price row still appears with null t3 columns; an article with
		// several matching price rows appears once per price row, all within the limit.
		String sql = "select                       "
					  +"t1.poduzece   ,       "
				      +"t1.siftrg     ,       "
					  +"t1.godzal     ,       "
					  +"t1.sifart     ,       "
					  +"t1.datinv     ,       "
					  +"t1.kolinv     ,       "
					  +"t1.vriinv     ,       "
				      +"t1.kolzal     ,       "
					  +"t1.vrizal     ,       "
					  +"t1.kolula     ,       "
					  +"t1.vriula     ,       "
					  +"t1.kolizl     ,       "
					  +"t1.vriizl     ,       "
					  +"t1.razlcije   ,       "
					  +"t1.zadulaz    ,       "
					  +"t1.zadizlaz   ,       "
					  +"t1.kolrn      ,       "
					  +"t3.datpri               ,        "
					  +"t3.bropri               ,        "
					  +"t3.brstapri             ,        "
					  +"t3.cijena1              ,       "
					  +"t2.sifartc    ,       "
					  +"t2.nazart              "
 	         	      +" from tzalihe_mp t1, tartikli t2  "	         	       
	        		  +" left join  tcijene t3 "
	        		  + "on          t3.poduzece = t2.poduzece  "
	        		  + "  and   t3.siftrg   =  "+ w_trgovina
	        		  + "  and   t3.sifart   = t2.sifart "        
		              +" where  "
		              +" t1.poduzece = "+w_poduzece+""
  	         	      +" and   t2.poduzece = "+w_poduzece+""
	                  +" and   t1.siftrg   = "+w_trgovina+""
	                  +" and   t1.godzal   = "+w_godina+""

	       		      + "  and   t2.sifart   = t1.sifart "  
	      		      + sql_where 
	                  + sql_filter
	      		      + w_order 
	      		      +" limit " + w_BROJ_STAVAKA ;

		     // Writes the final SQL text through Fun.MyDebug.
		     Fun.MyDebug("--->"+sql);

			  Statement stmt_read = con.createStatement();
			  ResultSet rs        = stmt_read.executeQuery(sql);
			  
				// For example, with 200 as the limit and 37 rows returned, rows 37 to 199 of the
				// array stay null.
				wbrojac = w_BROJ_STAVAKA; 
			  
			  // 15 columns, matching titles.
			  Object[][] results  = new Object[wbrojac][15]; 
	          int i = 0;
	          for (i=0; i < wbrojac && rs.next(); i++)
			  {
    					if (i == 0)
           			 {
            			 w_prvi=rs.getString("sifart"); 
           			 }

           			 w_zadnji=rs.getString("sifart");   

                   // Column 0 is first set to sifart and then replaced by sifartc when text codes
                   // are on; w_prvi and w_zadnji always hold sifart.
                   results[i][0]  = rs.getString("sifart") ;      // sifart
                   if (w_kljuc001_char_sifra==1)	        		 
                      results[i][0]  = rs.getString("sifartc") ;
                   
                   try
                   {
                      results[i][1]=rs.getString("nazart.trim().substr(0,35)");
                   } catch (Exception sqlf)
                   {
                      results[i][1]=rs.getString("nazart");                           
                   }
                   try
                   {
	                   // Turns a "YYYY-MM-DD" value into "DD-MM-YYYY" with fixed offsets.
	                   // substring(8) runs to the end of the string, so any time part after the
	                   // day stays attached. A null date throws and the catch writes the
	                   // placeholder.
	                   String ddd     = rs.getString("datinv")  ;
                       String dday    = ddd.substring(8);
                       String dmonth  = ddd.substring(5,7);
                       String dyear   = ddd.substring(0,4);
                       String novi_datum =
                               dday+"-"+dmonth+"-"+dyear;
                   
	                   results[i][2]  =           // datinv  
                                 novi_datum;
                   } catch (Exception sqlf)
                   { results[i][2]  ="  .  .    "  ;            }
	               
	            // cijena art po ulaznoj kalkuliciji       
	               double   x_euro = 0;
	               String d_dat="";
                   String datum_primme="";
                   try 	
	                  {
                      String ddd     = Fun.myGetString(rs,"datpri")  ;
                      String dday    = ddd.substring(8);
                      String dmonth  = ddd.substring(5,7);
                      String dyear   = ddd.substring(0,4);
                      String novi_datum =
                              dday+"-"+dmonth+"-"+dyear;
                      datum_primme = dday+"."+dmonth+"."+dyear; 
                      d_dat = novi_datum;	
 	            	  x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));  	
	            	  
                  } catch (Exception sqlf)
                  {
                	  x_euro=0;
                  }
                  Double w_cijena1    = x_euro;
                  
                  Double w_vrizal     = Fun.myGetDouble(rs, "vrizal");
                  
                  if (rs.getString("sifart").trim().compareTo("134326") == 0)
                  {
                	  Fun.MyDebug("aaaa");  
                  }
                  
                  // Example: quantity 3 and price 12.50 give 37.5, passed to Fun.round with 2
                  // places; a price of 0 gives a value of 0.00.
                  if (w_KOLICINA_CIJENA == 1)
                  {
                	  w_vrizal =  Fun.round(Fun.myGetDouble(rs, "kolzal") * w_cijena1,2);
                  }
                    
                   // Each quantity and value is parsed from its text with new Double. A null or
                   // non-numeric column throws, which is caught by the outer catch, so the whole
                   // read returns null.
                   results[i][3]  = new Double( rs.getString("kolzal"));
				   results[i][4]  = new Double( w_vrizal.doubleValue());
 
				   results[i][5]  = new Double( rs.getString("kolinv"));      
				   results[i][6]  = new Double( rs.getString("vriinv"));
 
				   results[i][7]  = new Double( rs.getString("kolula"));
				   results[i][8]  = new Double( rs.getString("vriula"));

				   results[i][9]  = new Double( rs.getString("kolizl"));
				   results[i][10] = new Double( rs.getString("vriizl"));
				  
				   // razlcije goes into column 11.
				   results[i][11] = new Double( rs.getString("razlcije"));				   
				   
		               
				   try
	               {
		               // Last receipt and last issue dates use the same conversion and placeholder
		               // as the inventory date.
		               String ddd     = rs.getString("zadulaz")  ;
	                   String dday    = ddd.substring(8);
	                   String dmonth  = ddd.substring(5,7);
	                   String dyear   = ddd.substring(0,4);
	                   String novi_datum =
	                           dday+"-"+dmonth+"-"+dyear;
		               results[i][12]  = novi_datum   ;  
	               } catch (Exception sqlf)
	               { results[i][12]  ="  .  .    "  ;            }		               
		               
		               
	               try
	               {
		               String ddd     = rs.getString("zadizlaz")  ;
	                   String dday    = ddd.substring(8);
	                   String dmonth  = ddd.substring(5,7);
	                   String dyear   = ddd.substring(0,4);
	                   String novi_datum =
	                           dday+"-"+dmonth+"-"+dyear;

	                results[i][13] = novi_datum  ; 
	               } catch (Exception sqlf)
	               { results[i][13]  ="  .  .    "  ;            }		               
	               
	               
	               
	               // kolrn goes into column 14, which is shown with the plain right-aligned
	               // renderer.
	               results[i][14] = new Double( rs.getString("kolrn")) ;
	                
	          }  // for (i=0; i < wbrojac && rs.next(); i++)   

	      rs.close();
	      stmt_read.close();

	          return results;                              
	    } catch( Exception sqle )                    
	    {                                                
	        sqle.printStackTrace();                            
	        System.out.println( sqle.getMessage());           
	        // A null here reaches the JTable constructor in place of row data.
	        return null;                   
	    }                                           	 
	}  // private Object[][] getFileStats()


    /**
     * Reruns the stock query with the current sql_where and sort settings. It writes the results
     * into rows 0 to w_BROJ_STAVAKA-1 of the existing table and blanks the rest, then reapplies
     * header and cell renderers. It assumes jt already exists and has exactly w_BROJ_STAVAKA rows.
     */
    public static void  pomrefresh()                          
    {
		DecimalFormat f_iznos  = new DecimalFormat("##,###,##0.00");   
//----------------------------------------------------------------------------------------    
	        if (w_prosireni_trazi == 0)		    
		   		     if (w_sifart.getText().trim().compareTo("0") != 0)
		             {        
		                 sql_where = " and t1.sifart = "+w_sifart.getText().trim(); 
		             } 
		                   
		       try
		       {
					int p_sort = 0;
					try 
					{
						// Same sort check as getFileStats, and the same precedence below, so
						// Nazad's key column matches the order shown.
						p_sort = Fun.GetChk(con, w_poduzece, "Mp33p01", 2);
					} catch (Exception sqle)
					{
						p_sort=0;
					}

					String w_order = " order by t1.sifart ";
					           if (w_kljuc001_char_sifra == 1)           
					    	        w_order = " order by t2.sifartc asc ";		    

						        if (p_sort == 1)
						    	        w_order = " order by t2.nazart ";

			        // The query text is the same as in getFileStats and has to stay so, because
			        // Nazad's >= condition relies on both fills ordering rows the same way.
			        String sql = "select                       "
		    				  +"t1.poduzece   ,       "
		    			      +"t1.siftrg     ,       "
		    				  +"t1.godzal     ,       "
		    				  +"t1.sifart     ,       "
		    				  +"t1.datinv     ,       "
		    				  +"t1.kolinv     ,       "
		    				  +"t1.vriinv     ,       "
		    			      +"t1.kolzal     ,       "
		    				  +"t1.vrizal     ,       "
		    				  +"t1.kolula     ,       "
		    				  +"t1.vriula     ,       "
		    				  +"t1.kolizl     ,       "
		    				  +"t1.vriizl     ,       "
		    				  +"t1.razlcije   ,       "
		    				  +"t1.zadulaz    ,       "
		    				  +"t1.zadizlaz   ,       "
		    				  +"t1.kolrn      ,       "
				  			  +"t3.datpri               ,        "
							  +"t3.bropri               ,        "
							  +"t3.brstapri             ,        "
							  +"t3.cijena1              ,       "
		    				  +"t2.sifartc    ,       "
		    				  +"t2.nazart              "
		 	         	      +" from tzalihe_mp t1, tartikli t2  "	         	       
					  		  +" left join  tcijene t3 "
					  		  + "on          t3.poduzece = t2.poduzece  "
					  		  + "  and   t3.siftrg   =  "+ w_trgovina 
					  		  + "  and   t3.sifart   = t2.sifart "        
				              +" where  "
				              +" t1.poduzece = "+w_poduzece+""
		  	         	      +" and   t2.poduzece = "+w_poduzece+""
			                  +" and   t1.siftrg   = "+w_trgovina+""
			                  +" and   t1.godzal   = "+w_godina+""

			       		      + "  and   t2.sifart   = t1.sifart "  
			      		      + sql_where 
		      				  + sql_filter
			      		      + w_order 
			      		      +" limit " + w_BROJ_STAVAKA ;

			   	 
					  Statement stmt_read = con.createStatement();
					  ResultSet rs        = stmt_read.executeQuery(sql);
					  
					  // For example, with 200 rows and 37 results, rows 0 to 36 get data and rows
					  // 37 to 199 go through the blanking branch, so no stale values remain from
					  // the previous page.
					  wbrojac = w_BROJ_STAVAKA;
			          int i = 0;
			          for (i=0; i < wbrojac; i++)                    //wbrojac
					  {
			    		  if (rs.next())                       
			    		 { 
						       if (i == 0)
						       {
								      w_prvi=rs.getString("sifart"); 
						       }
            
						   	  w_zadnji=rs.getString("sifart");   
            
			                  // Column 0 gets sifart first, then sifartc in text-code mode, the
			                  // same as in getFileStats.
			                  jt.setValueAt(  rs.getString("sifart") ,i, 0);
			                  
			                  if (w_kljuc001_char_sifra==1)
			                      jt.setValueAt(  rs.getString("sifartc") ,i, 0);
			                      
			                   
		                      try
		                      {
		                          jt.setValueAt(rs.getString("nazart.trim().substr(0,35)") ,i, 1);
		                      } catch (Exception sqlf)
		                      {
		                         jt.setValueAt(rs.getString("nazart") ,i, 1);                           
		                      } 
			                  
					          try
					          {
					          // Same fixed-offset date conversion as in getFileStats, with "  .  .
					          // " when the date is missing.
					          String ddd = rs.getString("datinv");
					          String dday    = ddd.substring(8);                  
					          String dmonth  = ddd.substring(5,7);               
					          String dyear   = ddd.substring(0,4);           
					          String novi_datum =    
					          dday+"-"+dmonth+"-"+dyear;  
					          jt.setValueAt(novi_datum ,i, 2);                                        
	                      
					          } catch (Exception sqlf)
					          {
					             jt.setValueAt("  .  .    ",i, 2);            
					          } 
 
				            double   x_euro = 0;
				            String d_dat="";
			                String datum_primme="";
			                // Only the date extraction is guarded here. If it fails, d_dat stays
			                // empty.
			                try 	
				               {
			                   String ddd     = Fun.myGetString(rs,"datpri")  ;
			                   String dday    = ddd.substring(8);
			                   String dmonth  = ddd.substring(5,7);
			                   String dyear   = ddd.substring(0,4);
			                   String novi_datum =
			                           dday+"-"+dmonth+"-"+dyear;
			                   datum_primme = dday+"."+dmonth+"."+dyear; 
			                   d_dat = novi_datum;	
			            	  
			                  } catch (Exception e)
			               {
			            	  
			               }
			            	  // This call sits outside the date try block, so it also runs with an
			            	  // empty d_dat. Any exception it raises goes to the outer catch,
			            	  // which stops the refill at the current row.
			            	  x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));  	
			               Double w_cijena1    = x_euro;
			               
			               Double w_vrizal     = Fun.myGetDouble(rs, "vrizal");
			               
			             if (rs.getString("sifart").trim().compareTo("134326") == 0)
			                  {
			                	  Fun.MyDebug("aaaa");
			                	  
			                  }

			               // Same rule as in getFileStats: with the check set to 1, the value is
			               // quantity × price passed to Fun.round with 2 places.
			               if (w_KOLICINA_CIJENA == 1)
			               {
			            	   w_vrizal =  Fun.round(Fun.myGetDouble(rs, "kolzal") * w_cijena1,2);
			               }               
			               
			               // new Double on a null or non-numeric column throws; the outer catch
			               // then leaves this row and the ones after it with their previous
			               // contents.
			               jt.setValueAt(new Double( rs.getString("kolzal"))    ,i, 3); // kolzal
			               jt.setValueAt(new Double( w_vrizal.doubleValue()),i, 4);  // vrizal
            				
			               jt.setValueAt(new Double( rs.getString("kolinv"))    ,i, 5); //kolinv
			               jt.setValueAt(new Double( rs.getString("vriinv"))    ,i, 6); // vriinv
            				
			               jt.setValueAt(new Double( rs.getString("kolula"))    ,i, 7);  // kolula
			               jt.setValueAt(new Double( rs.getString("vriula"))    ,i, 8); // vriula
            
			               jt.setValueAt(new Double( rs.getString("kolizl"))    ,i, 9);  // kolizl
			               jt.setValueAt(new Double( rs.getString("vriizl"))    ,i,10); // vriizl
            				
			               jt.setValueAt(new Double( rs.getString("razlcije"))  ,i,11); // razlcije
                          
			                 
			               try
			                 {
				               String ddd     = rs.getString("zadulaz")  ;
			                    String dday    = ddd.substring(8);
			                    String dmonth  = ddd.substring(5,7);
			                    String dyear   = ddd.substring(0,4);
			                    String novi_datum =
			                           dday+"-"+dmonth+"-"+dyear;
			                    jt.setValueAt(novi_datum        ,i, 12); 
			                 } catch (Exception sqlf)
			                 {   jt.setValueAt("  .  .    "   ,i, 12);     }           
				            
			           
			      
			              try
			                 {
		                       String ddd     = rs.getString("zadizlaz")  ;
			                   String dday    = ddd.substring(8);
			                   String dmonth  = ddd.substring(5,7);
			                   String dyear   = ddd.substring(0,4);
			                   String novi_datum =
		                           dday+"-"+dmonth+"-"+dyear;

			                   jt.setValueAt(novi_datum        ,i, 13);
			                } catch (Exception sqlf)
			                {   jt.setValueAt("  .  .    "   ,i, 13); }          
			                    
			          
			                jt.setValueAt(new Double( rs.getString("kolrn")),i, 14); // kolrn
			                
	    				  } else
	    			      {   
			                 // Blank rows get "    " in the text columns, which Nazad's trim test
			                 // treats as empty.
			                 jt.setValueAt(   "    "         ,i, 0); 
			                 jt.setValueAt(   "    "         ,i, 1); 
			                 jt.setValueAt(   "    "         ,i, 2); 
			                 // Numeric columns get 0.0 rather than text because DecimalRenderer
			                 // casts every value to Double.
			                 jt.setValueAt(new Double( 0.0)  ,i, 3); 
			                 jt.setValueAt(new Double( 0.0)  ,i, 4); 
						     jt.setValueAt(new Double( 0.0)  ,i, 5); 
						     jt.setValueAt(new Double( 0.0)  ,i, 6); 
						     jt.setValueAt(new Double( 0.0)  ,i, 7); 
						     jt.setValueAt(new Double( 0.0)  ,i, 8); 
			                 jt.setValueAt(new Double( 0.0)  ,i, 9);                          
				             jt.setValueAt(new Double( 0.0)  ,i, 10); 
				             jt.setValueAt(new Double( 0.0)  ,i, 11); 
				             jt.setValueAt("    "                 ,i, 12); 
				             jt.setValueAt("    "                 ,i, 13); 
			                 jt.setValueAt(new Double( 0)    ,i, 14); 

			           } // if (rs.next())
			          } // for (i=0; i < wbrojac; i++) 

			      rs.close();
			      stmt_read.close();

			       } catch( Exception sqle )                    
			       {                                                
			        sqle.printStackTrace();                            
			        System.out.println( sqle.getMessage());      
			       }                        
			         
			 // setValueAt does not change the columns, so this block reapplies the same header
			 // renderer, widths and cell renderers each time.
			 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();  
			                                                            
			 Enumeration enum1 = jt.getColumnModel().getColumns();           
			 while (enum1.hasMoreElements())                                 
			 ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);			     

			            jt.getColumnModel().getColumn(0).setPreferredWidth( 90);    
			            jt.getColumnModel().getColumn(1).setPreferredWidth(200);    
			            jt.getColumnModel().getColumn(2).setPreferredWidth( 90);    
			            jt.getColumnModel().getColumn(3).setPreferredWidth( 90);    
			            jt.getColumnModel().getColumn(4).setPreferredWidth( 90);    
			            jt.getColumnModel().getColumn(5).setPreferredWidth( 90);    
			            jt.getColumnModel().getColumn(6).setPreferredWidth( 90);    
			            jt.getColumnModel().getColumn(7).setPreferredWidth( 90);    
			            jt.getColumnModel().getColumn(8).setPreferredWidth( 90);    
			            jt.getColumnModel().getColumn(9).setPreferredWidth( 90);    
			            jt.getColumnModel().getColumn(10).setPreferredWidth( 90);   
			            jt.getColumnModel().getColumn(11).setPreferredWidth( 90);    
			            jt.getColumnModel().getColumn(12).setPreferredWidth( 90);   
			            jt.getColumnModel().getColumn(13).setPreferredWidth( 90);   
			            jt.getColumnModel().getColumn(14).setPreferredWidth( 90); 			         
			      // match comumn alignment with alignment in the cells			     
			  			DefaultTableCellRenderer renderer_right   = new DefaultTableCellRenderer();  
			  				 				renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
			  			DefaultTableCellRenderer renderer_center   = new DefaultTableCellRenderer();  
			  				 				renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
			  			DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();  
			  				 				renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
			         
			  	    	 // Unlike the constructor, column 0 is set to right alignment first and
			  	    	 // switched to left only for text codes.
			  	    	 TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			  	        	 namecol0.setCellRenderer(renderer_right);
			  	        	 
			  			if (w_kljuc001_char_sifra==1)
			  			{
			  	         	 namecol0.setCellRenderer(renderer_left);  
			  			}
			  					  			 
			  	    	 TableColumn namecol2 = jt.getColumnModel().getColumn(2);
			  	         	  namecol2.setCellRenderer(renderer_right);
			  	         	  
			  	         TableColumn namecol3 = jt.getColumnModel().getColumn(3);
			  	       	  namecol3.setCellRenderer(new DecimalRenderer(f_iznos));
			  	
			  	         TableColumn namecol4 = jt.getColumnModel().getColumn(4);
			  	        	  namecol4.setCellRenderer(new DecimalRenderer(f_iznos));
			  	        	  
			  	         TableColumn namecol5 = jt.getColumnModel().getColumn(5);
			  	        	  namecol5.setCellRenderer(new DecimalRenderer(f_iznos));
			  	        
			  	         TableColumn namecol6 = jt.getColumnModel().getColumn(6);
			  	       	  namecol6.setCellRenderer(new DecimalRenderer(f_iznos));
			  	
			  	         TableColumn namecol7 = jt.getColumnModel().getColumn(7);
			  	       	  namecol7.setCellRenderer(new DecimalRenderer(f_iznos) );  
			  	
			  	        	  
			  	         TableColumn namecol8 = jt.getColumnModel().getColumn(8);
			  	        	  namecol8.setCellRenderer(new DecimalRenderer(f_iznos) );
					
			  	         TableColumn namecol9 = jt.getColumnModel().getColumn(9);
			  	           namecol9.setCellRenderer(new DecimalRenderer(f_iznos)); 
			  	           
			  	         TableColumn namecol10 = jt.getColumnModel().getColumn(10);
			  	           namecol10.setCellRenderer(new DecimalRenderer(f_iznos)); 
			  	           
			  	         TableColumn namecol11 = jt.getColumnModel().getColumn(11);
			  	           namecol11.setCellRenderer(new DecimalRenderer(f_iznos));    
			             
			  	         TableColumn namecol12 = jt.getColumnModel().getColumn(12);
			  	           namecol12.setCellRenderer(renderer_right);       
				
			  	         TableColumn namecol13 = jt.getColumnModel().getColumn(13);
			  	           namecol13.setCellRenderer(renderer_right);
				
			  	         TableColumn namecol14 = jt.getColumnModel().getColumn(14);
			  	           namecol14.setCellRenderer(renderer_right);
	        }

       /**
        * Renders a Double through the given DecimalFormat, right-aligned. With "##,###,##0.00",
        * 1234567.891 becomes 1,234,567.89, using the default locale's separators. Any value that
        * is not a Double or null throws ClassCastException.
        */
       static class DecimalRenderer extends DefaultTableCellRenderer 
       {
           DecimalFormat formatter;
           /**
            * Convenience constructor that builds the formatter from a pattern string.
            */
           DecimalRenderer(String pattern)
           {
               this( new DecimalFormat(pattern) );
           }
           DecimalRenderer(DecimalFormat formatter)
           {
               this.formatter = formatter;
               setHorizontalAlignment( SwingConstants.RIGHT );
           }
           public void setValue(Object value)
           {
               // null shows as empty text; otherwise the Double is unboxed and formatted.
               setText( (value == null) ? "" : formatter.format(((Double)value).doubleValue()) );
           }
       }
        
       
       
       
//--------------------------------------------------------------------------------------------------------       
	private   boolean read_chk()
	{
	      Fun.MyDebug(" trazimmmmm-------");
	       try
	       {
	         String sql =
	                        "select * from tchk where "         
	                      +" poduzece     = "+w_poduzece+""
	                      +" and program  = 'Mp33p01' "  
	                      + " order by 1,2,3 ";

			  java.sql.Statement stmt_read = con.createStatement();
			  java.sql.ResultSet rs        = stmt_read.executeQuery(sql);
	    	  
	    	  if (rs.next())
	          {  
	            // rs.getString(5) is 1-based, so this is the fifth column of tchk.
	            w_prosireni_trazi            =  (Integer.parseInt(rs.getString(5)));    
	          }
	          rs.close();
	          stmt_read.close();
	       } catch(     Exception      sqle )                    
	         {                                                
	          sqle.printStackTrace();                            
	          System.out.println( sqle.getMessage());           
	         }                                           	 
	      return true;
	}  // private   boolean  read_chk()

   
// ******************************************************
	public static void main(String[] args)
	{  
		w_poduzece     =  args[0];  
        w_nivo         =  args[1];
        w_skladiste    =  args[2];
        w_trgovina     =  args[3];          
        w_godina       =  args[4];
        w_status       =  args[5];      
        w_operater     =  args[6];      

	try 
		{
		try
      {
         // Same settings read as in the constructor, which repeats it after this one.
         IniXml.IniXml(); 
      } catch (Exception ep)
      {
         ep.printStackTrace();
      }

      helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");     
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");      
      dbDriver          = IniXml.opcije.get("dbDriver","N/A");         
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");   
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");        

      // spoji se na bazu
      try
      {
    	  String databaseDriverName = dbDriver  ;
          Class.forName(databaseDriverName).newInstance();
          // Always opens a new connection and assigns it to the shared field; the constructor then
          // finds it open and reuses it.
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
      
      
        Mp33p01 tf = new Mp33p01();                                 
          // Closing this window closes the shared connection, so any other window still using con
          // loses it at the same time.
          tf.addWindowListener(new WindowAdapter()
          {
          public void windowClosing(WindowEvent e)
          {
             try
             {
               con.close();
             } catch (Exception sqle)
             {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
             }
          }  // windowClosing
        });
             // The frame appears only after the constructor has filled the table and built the
             // buttons.
             tf.setVisible(true);
        } catch (Exception e)
        {
           e.printStackTrace();
           System.out.println("Error in main");
        }
      }  // END main    
       
}
