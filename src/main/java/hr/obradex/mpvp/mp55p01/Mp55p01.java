/*
 * Lists rows of tnargla_mp for one p_poduzece and p_godina in a read-only Swing table and opens
 * related forms from buttons. Trgovina and partner names come from two left joins on tpartner.
 * main copies seven arguments into static fields, loads settings through IniXml and opens the JDBC
 * connection in con, and only then builds the frame, whose constructor already queries through
 * con. The constructor and pomrefresh both load rows through getFileStats, which runs one
 * parameterised query and turns each record into an eight-cell Vector. Every button handler fills
 * a String array par whose slots 0 to 5 carry the p_* values; slot 6 holds a key for the
 * authorization check and is then overwritten with p_operater before the target form's main is
 * called.
 */
package hr.obradex.mpvp.mp55p01;

import hr.obradex.button2.buttonBlue;
import hr.obradex.mpvp.vp03p01.Vp03p01_31N_skracena;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.ImageIcon;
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
 * Nearly all state lives in static fields (connection, table, headers, model, filters, paging
 * bounds), so every instance of this frame shares it, and static getFileStats reads it without an
 * instance.
 */
public class Mp55p01 extends MyJFrame {

  	/**
  	 * File stem of the help PDF; the help handler appends ".pdf" to it under helpDirectory.
  	 */
  	public static String w_prghelp = "Mp55p01";
  	
  	public static String helpDirectory = "";
 	public static String databaseDirectory = "";
  	public static String sNameOfPdf = "";
  	public static String acrobatpath = "";
  	public static String pdfDirectory = "";
  	public static String dbDriver = "";
  	public static String dbUrl = "";
  	public static String dbUser = "";
  	public static String dbPassword = "";
  	public static Connection con;
  	/**
  	 * Loop bound for getFileStats; set to w_BROJ_STAVAKA on each load.
  	 */
  	public static int wbrojac=0;
  	/**
  	 * Message line under the table; handlers recolour it red and set or clear its text after each
  	 * action.
  	 */
  	protected static JLabel poruka;
  	/**
  	 * sql_where and sql_filter are appended verbatim after the "and t1.godnar = ?" clause, so a
  	 * non-empty value must begin with a space and a connector such as "and" to keep the SQL valid.
  	 */
  	public static String sql_where = "";
  	public static String sql_filter = "";
  	/**
  	 * p_poduzece through p_status are filled from args[0] to args[5] in main and copied into
  	 * par[0] to par[5] by every handler; p_poduzece and p_godina are also the two bound query
  	 * parameters.
  	 */
  	public static String p_poduzece = "0";
  	public static String p_nivo = "0";
  	public static String p_skladiste = "0";
 	public static String p_trgovina = "0";
 	public static String p_godina = "0";
 	public static String p_status = "0";
 	public static String p_operater="";
 	/**
 	 * brojnar of the first and of the last row read by the most recent getFileStats call; both
 	 * stay unchanged when no row is returned.
 	 */
 	public static String w_prvi="";
 	public static String w_zadnji="";
 	JFrame f1;
 	static JTable jt;	
	static Vector vnames;
	/**
	 * Shared model that pomrefresh loads; the table built in the constructor gets its own model
	 * from the JTable(Vector, Vector) constructor, so this one takes over only on the first
	 * refresh.
	 */
	static DefaultTableModel _model = new DefaultTableModel(); 	
   	public  static  DecimalFormat kune; 
	public  static  DecimalFormat kolicina;
	/**
	 * Value of check 15 for program "Mp21p01", read by the constructor through Fun.GetChk and by
	 * read_chk from row 15 of tchk.
	 */
	public  static int w_prosireni_trazi = 0; 
	/**
	 * Row cap used both as the SQL limit and as the loop bound in getFileStats; stays 200 when the
	 * setting cannot be read or parsed as an int.
	 */
	public  static int w_BROJ_STAVAKA = 200; 

	public static String w_sort_check = "";
    public static String w_sort = "";
    public Mp55p01 w_this;

 	public Mp55p01() {
		
  	super.setTitle(Fun.Convert("Naruđbe "));

    setSize(1400, 900);
    
    
    Fun.center(this);
    w_this = this;
    
    // Closes the shared connection when the user closes the window; failures are only printed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
	      try {
	       	con.close();
	        }catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        }
	      }
      });   
    // Requires con to be open already, which is why main connects before constructing the frame.
    w_prosireni_trazi = Fun.GetChk(con,p_poduzece, "Mp21p01", 15);
    
    // Any exception here (missing setting, null, non-numeric text) is swallowed, leaving the
    // default of 200.
    try{
        w_BROJ_STAVAKA = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp21p01", "BROJ_STAVAKA").trim());
    } catch (Exception ep){}
	
    // Must run after w_BROJ_STAVAKA is set, because that value caps both the SQL limit and the
    // read loop.
    Vector stats = getFileStats();


	// kune gives two decimals and kolicina three; for example 1234.5 formats as 1,234.50 and
	// 1,234.500 in an English locale.
	DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    DecimalFormat kolicina = new DecimalFormat("####,##0.000");
 
    // The eight headers match, in order, the eight cells getFileStats puts in each row; reordering
    // either side alone misaligns the columns and their renderers.
    vnames = new Vector();
    
  	// An empty w_sort_check marks the first column with "==>", otherwise the second; the "\n" in
  	// each title is used by MultiLineHeaderRenderer to break the header over two lines.
  	if  (  w_sort_check.trim().compareTo("")  == 0)
    {			

      vnames.add( Fun.Convert( "==>Broj \nNaruđbe*"));
      vnames.add( Fun.Convert("Datum \nNaruđbe*"));
      vnames.add( Fun.Convert("Trgovina*"));
      vnames.add( Fun.Convert("naziv \ntrgovine"));
      vnames.add( Fun.Convert("Dobavljač"));
      vnames.add( Fun.Convert("Naziv  \ndobavljača*"));
      vnames.add( Fun.Convert("Status"));
      vnames.add( Fun.Convert("Tip"));
    }
    else                     
    {
        vnames.add( Fun.Convert( "Broj \nNaruđbe*"));
        vnames.add( Fun.Convert( "==>Datum \nNaruđbe*"));
        vnames.add( Fun.Convert("Trgovina*"));
        vnames.add( Fun.Convert("naziv \ntrgovine"));
        vnames.add( Fun.Convert("Dobavljač"));
        vnames.add( Fun.Convert("Naziv  \ndobavljača*"));
       vnames.add( Fun.Convert("Status"));
       vnames.add( Fun.Convert("Tip"));
       
      }
    

		// Overriding isCellEditable to return false keeps every cell read-only, so a double click
		// reaches the mouse listener instead of opening an editor.
		jt = new JTable(stats,vnames){
			public boolean isCellEditable(int rowIndex, int mColIndex)      
			{ return false;} };                                              

      // With auto-resize off, the preferred widths set below are kept and a horizontal scrollbar
      // appears when the columns are wider than the view.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	  jt.setColumnSelectionAllowed(false);
	  JScrollPane jsp = new JScrollPane(jt);      
	  getContentPane(). add(jsp, BorderLayout.CENTER); 
      
      	Font pomfont = new Font("Dialog", Font.BOLD, 15);
  		jt.getTableHeader().setFont(pomfont);

        jt.setOpaque(true); 

     	// One header renderer instance is shared by all columns; pomrefresh repeats this because
     	// replacing the model rebuilds the columns.
     	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
      	Enumeration enum1 = jt.getColumnModel().getColumns(); 
      	while (enum1.hasMoreElements()) { 
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
          } 
          
		// Widths are set for columns 0 to 6; column 7 keeps the JTable default.
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(250);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(250);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
     	     	
    	// Right, centre and left are separate renderer instances because the alignment is stored
    	// on the renderer itself.
    	ColorDecimalRenderer decimal_right = new  ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);  	

		ColorCellRenderer  renderer_right    = new  ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		
		ColorCellRenderer renderer_center    = new  ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		ColorCellRenderer renderer_left     = new  ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		
		// Column 0 (brojnar) is right-aligned.
		TableColumn	c_sifart     =	jt.getColumnModel().getColumn(0) ;
		c_sifart.setCellRenderer(renderer_right); 		

		TableColumn	c_sifartc     =	jt.getColumnModel().getColumn(1) ;
		// Column 1 holds Date objects from getFileStats, so it needs DateRenderer to show
		// day.month.year instead of Date.toString().
		c_sifartc.setCellRenderer(new DateRenderer()); 		
		
		TableColumn	c_nazart   =	jt.getColumnModel().getColumn(2) ;
		c_nazart.setCellRenderer(renderer_right); 		



		TableColumn	c_jmjere     =	jt.getColumnModel().getColumn(3) ;
		c_jmjere.setCellRenderer(renderer_left); 
	
		TableColumn	c_ambalaza     =	jt.getColumnModel().getColumn(4) ;
		c_ambalaza.setCellRenderer(renderer_right); 

		
		TableColumn	c_sifrogr     =	jt.getColumnModel().getColumn(5) ;
		c_sifrogr.setCellRenderer(renderer_left); 


		TableColumn	c_nazrogr     =	jt.getColumnModel().getColumn(6) ;
		c_nazrogr.setCellRenderer(renderer_left); 

		TableColumn	c_sifpor   =	jt.getColumnModel().getColumn(7) ;
		c_sifpor.setCellRenderer(renderer_left); 		

		// Only double clicks act; the handler fills par, reads the selected row's column 0 and
		// updates the message line.
		jt.addMouseListener(new MouseAdapter()
	    	{
	    	public void mouseClicked(MouseEvent e)
	    		{
	    		if ( e.getClickCount() > 1) 
	    			{

		            // Eleven slots: 0 to 5 from the p_* fields, 6 the operator, 7 the number read
		            // from column 0, and 8 to 10 left empty.
		            String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
		            par[0] = p_poduzece;   
		            par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;

	    			// getSelectedRow returns -1 when nothing is selected, which triggers the first
	    			// message; the code then continues into the try.
	    			int yk=  jt.getSelectedRow() ; 
	    			    if (  yk <=  -1)
	    			      { poruka.setForeground(Color.red);
	    			        poruka.setText(Fun.Convert("Odaberi artikal za koji želiš prikaz zaliha ! "));
	    			        }
		            try   
		            {
		            

		            par[6] = p_operater;

		            int pom_art  = 0;


		            // Any failure to read column 0 or parse it as an int, including when no row is
		            // selected, leaves pom_art at 0, so the later check shows the second message.
		            try  {
		                    pom_art = Integer.parseInt(jt.getValueAt(yk, 0).toString());
 		                    }
		                    catch(Exception ep) 
		                    {   
  		                        pom_art = 0;
                            }


		            
		            par[7] = ""+pom_art; 
		            
		            par[8] = ""; 
		            par[9] = "";
		            par[10] = ""; 
		            
		            // A positive number blanks the message line; zero or a negative number shows a
		            // prompt instead.
		            if (  pom_art > 0) 
		            {

		              poruka.setForeground(Color.red);
		              poruka.setText(Fun.Convert(" "));
		            }
		            else
		            {
	    			      poruka.setForeground(Color.red);
	    			      poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));

		            }

		            
		            }

		            catch(Exception ep) 
		            {
		              
	                    ep.printStackTrace();
                    }
	    			 
	    			 
	    			 
	    			}
	    		}
	    	});
		
		
	    // A click on any header reloads the rows through pomrefresh; the column index and name are
	    // only printed to the console.
	    jt.getTableHeader().addMouseListener(new MouseAdapter()
	    	{
		    	public void mouseClicked(MouseEvent e)
		    		{
		    		  int col = jt.columnAtPoint(e.getPoint());
		    		  String name = jt.getColumnName(col);
		    		  System.out.println(  "Column index selected " + col + " " + name);
		    		  System.out.println(  "sql_order="+w_sort);
                      pomrefresh(); 
	    		  }});


		    
    	// buttonBlue takes a name, up to four label lines, size and offset values, an RGB colour
    	// taken from a FunColor constant, a font size, and normal and hover icons loaded from the
    	// classpath; getResource returns null for a missing icon path.
    	buttonBlue JB_dodavanje= new buttonBlue( "dodavanje", "Dodavanje", "Ispravak","","", 1,100,100,-10,3, 
    			FunColor.C_desk_b_3.getRed(),FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),12,              
               	new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/unosDokumenta.gif")),
               	new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/unosDokumenta_over.gif")),20,10);
	     JB_dodavanje.setMnemonic(KeyEvent.VK_A);
 
    
        buttonBlue JB_brisi    = new buttonBlue ("brisanje", "Brisanje","","","", 1,100,100,-10,3, 
        		FunColor.C_desk_a_1.getRed(),FunColor.C_desk_a_1.getGreen(),FunColor.C_desk_a_1.getBlue(),12,           
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        

        buttonBlue JB_stampa   = new buttonBlue ("stampa","Štampa","","","", 1,100,100,-10,3, 
        		FunColor.C_desk_e_2.getRed(),FunColor.C_desk_e_2.getGreen(),FunColor.C_desk_e_2.getBlue(),12,          
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/print.gif")),
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/print_over.gif")),20,10);
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        
        
        buttonBlue JB_F2        =  new buttonBlue ("f2","F3","max zal","","", 1,100,100,-10,3, 
        		FunColor.C_desk_a_3.getRed(),FunColor.C_desk_a_3.getGreen(),FunColor.C_desk_a_3.getBlue(),12,          
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/kupovina.gif")),
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/kupovina_over.gif")),20,10);
        JB_F2.setMnemonic(KeyEvent.VK_2);
        

        buttonBlue JB_F2u        = new buttonBlue ("f2u","F3","ULJE","","", 1,100,100,-10,3, 
        		FunColor.C_desk_d_3.getRed(),FunColor.C_desk_d_3.getGreen(),FunColor.C_desk_d_3.getBlue(),12,          
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/kupovina.gif")),
               new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/kupovina_over.gif")),20,10);
        JB_F2u.setMnemonic(KeyEvent.VK_3);
        
           buttonBlue JB_F5        = new buttonBlue ("F5","F5","min,max=0","","", 1,100,100,-10,3, 
           		FunColor.C_desk_f_2.getRed(),FunColor.C_desk_f_2.getGreen(),FunColor.C_desk_f_2.getBlue(),12,          
                   new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/kupovina.gif")),
                   new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/kupovina_over.gif")),20,10);
           JB_F5.setMnemonic(KeyEvent.VK_5);
        
       buttonBlue JB_trazi     = new buttonBlue ("trazi", "Traži", "","","", 1,100,100,-10,3, 
    		   FunColor.C_desk_e_1.getRed(),FunColor.C_desk_e_1.getGreen(),FunColor.C_desk_e_1.getBlue(),12,            
               new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
               new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);
       JB_trazi.setMnemonic(KeyEvent.VK_T);        
        
        buttonBlue JB_refres     = new buttonBlue ("osvjezi", "Osvježi", "","","", 1,100,100,-10,3, 
        		FunColor.C_desk_f_2.getRed(),FunColor.C_desk_f_2.getGreen(),FunColor.C_desk_f_2.getBlue(),12,           
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);
        JB_refres.setMnemonic(KeyEvent.VK_O);
		
		   buttonBlue JB_pocetak = new buttonBlue ("pocetak", "Početak", "","","", 1,100,100,-10,3, 
				   FunColor.C_desk_d_2.getRed(),FunColor.C_desk_d_2.getGreen(),FunColor.C_desk_d_2.getBlue(),12,          
                   new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
                   new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);
		   JButton JB_sljedeci = new buttonBlue ("naprijed", "Naprijed", "","","", 1,100,100,-10,3, 
				   FunColor.C_desk_d_1.getRed(),FunColor.C_desk_d_1.getGreen(),FunColor.C_desk_d_1.getBlue(),12,          
                   new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
                   new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")),20,10);
       
       JButton JB_help         = new buttonBlue ("whelp", "Pomoć", "","","", 1,100,100,-10,3, 
    		   FunColor.C_desk_b_3.getRed(),FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),12,           
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),20,10);
       JB_help.setMnemonic(KeyEvent.VK_H);
   // Authorizes against key "Mp55p01_1", then opens Mp55p01_1 with the selected row's brojnar and
   // status, or "0" for both when nothing is selected.
   JB_dodavanje.addActionListener(new ActionListener()   	
    	{
    	public void actionPerformed(ActionEvent evt) 
    	  {
    	  int yk=  jt.getSelectedRow() ; 
    	  
          // 13 slots: 7 is fixed to "1", 8 carries brojnar or "0", and 9 carries the status from
          // column 6.
          String[] par = {"", "", "", "", "", "", "","","","","","",""};
          par[0] = p_poduzece;   
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Mp55p01_1";
          
          // Authorizacija receives the program key through par[6], so that slot must hold the key
          // here and is overwritten with the operator only afterwards.
          if(Autorizacija.Autorizacija(par))
          {
  			// With no selection (yk = -1) or a non-integer cell, the read fails, the exception is
  			// swallowed and w_status stays 0.
  			int w_status = 0; 
  			try {
  				w_status = Integer.parseInt(jt.getValueAt(yk,6).toString());
  			} catch (Exception e) {}
  			
  	          try
  	            
  	              {
  	    		  // par[8] is first set to "0" and then replaced by column 0 of the selected row
  	    		  // when yk is at least 0.
  	    		  par[6] = p_operater; 
  	    		  par[7] = "1"; 
  	    		  par[8] = "0";
  	    		  par[9] = w_status +""; 
  	    		  if (  yk >  -1)
	    			  par[8] = ""+(jt.getValueAt(yk, 0).toString());
  	    		  else
	    			  par[8] = "0";
  			
  	              // w_this is passed along so the opened form receives a reference to this frame.
  	              Mp55p01_1.main(par, w_this);

  	              poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
 
 
  	              
  	           }
  	         catch(Exception ep){ ep.printStackTrace();}        
            }
          else {
              Fun.Greska(f1);
          }
    	  }
    	});
    	
   
  // Authorizes against key "Mp21p01_3"; with a row selected it shows a dialog built from par,
  // whose slot 7 holds the row's brojnar, and otherwise asks for a selection.
  JB_brisi.addActionListener(new ActionListener()   	
	{
	public void actionPerformed(ActionEvent evt) 
	  {

	  int yk=  jt.getSelectedRow() ; 
	  
      String[] par = {"", "", "", "", "", "", "", "", "", ""};
      par[0] = p_poduzece;   
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Mp21p01_3";
      
      if(Autorizacija.Autorizacija(par))
      {
	try
	  
            {
            	if (  yk >  -1)
		            {
	          par[6] = p_operater; 
			  par[7] = (jt.getValueAt(yk, 0).toString());
			  String w_tekst = "Nije dozvoljeno brisanje artikala - stavi ga da je neaktivan !!!";
			  // FunDialog receives con and par, with par[6] now the operator and par[7] the
			  // brojnar; the text passed is a fixed message.
			  FunDialog.DaNe_Poruka_Dialog(frame, w_tekst, con , par);

			    poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(""));
            }
			  else
			  {
			      poruka.setForeground(Color.red);
	              poruka.setText(Fun.Convert("Selektiraj artikal za brisanje"));
              }
           
           }
         catch(Exception ep){ ep.printStackTrace();}        
        }
      else {
          Fun.Greska(f1);
      }

	  }
	});


// Prints the selected row through Vp03p01_31N_skracena; it refuses when the row's column 6
// (status) is "0".
JB_stampa.addActionListener(new ActionListener()  
{
public void actionPerformed(ActionEvent evt) 
  {

  int yk=  jt.getSelectedRow() ; 
  
  String[] par = {"", "", "", "", "", "", "", "", "", "",    "", "", "", "", "", "",    "", "", "", "", "",    "", "", "", "", ""};
  par[0] = p_poduzece;   
  par[1] = p_nivo;
  par[2] = p_skladiste;
  par[3] = p_trgovina;
  par[4] = p_godina;
  par[5] = p_status;
      par[6] = "Mp21p01_4";
    
    		// Column 6 is the status cell; the trimmed text "0" stops printing and leaves an
    		// explanatory message.
    		if ( jt.getValueAt(yk, 6).toString().trim().compareTo("0") == 0)
    		{
		            poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Prvo treba napraviti naruđbu i onda je možeš štampati"));
                    return;
          			
    		}
    	    else
    	        {
                    try
                              {
                   
                    		  par[6] = p_operater;
                 			  par[7] = p_skladiste;
                 			  // The status value from column 6 is sent in both par[8] and par[10];
                 			  // par[7] is p_skladiste and par[9] is "4".
                 			  par[8] = (jt.getValueAt(yk, 6).toString()).trim();
                 			  par[9] = "4";
                 			  par[10] = (jt.getValueAt(yk, 6).toString()).trim();
                 			  par[11] = "0";

                        	    	// The button stays disabled while Vp03p01_31N_skracena.main
                        	    	// runs and is enabled again when that call returns.
                        	    	JB_stampa.setEnabled(false);
                        	    	Vp03p01_31N_skracena.main(par);
                        	    	JB_stampa.setEnabled(true);
      	                  		poruka.setForeground(Color.red);
                    		    poruka.setText(Fun.Convert(" "));
                            }
                            catch(Exception ep){ ep.printStackTrace();}        
  	                    } 

	  }
	});


// This handler and the next two share key "Mp22p01_5", differ only in the form they open
// (Mp55p01_F2, Mp55p01_F2u, Mp55p01_F5) and ignore the selected row.
JB_F2.addActionListener(new ActionListener()   	
{
public void actionPerformed(ActionEvent evt) 
  {

  int yk=  jt.getSelectedRow() ; 
  
    String[] par = {"", "", "", "", "", "", "", "", "", ""};
    par[0] = p_poduzece;   
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = "Mp22p01_5";
    
    if(Autorizacija.Autorizacija(par))
    {
          try   
              {
        		  par[6] = p_operater; 
              // par[6] is replaced with the operator after the key check, the same hand-over used
              // by the other handlers.
              Mp55p01_F2.main(par, w_this);

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));

              }
            catch(Exception ep){ ep.printStackTrace();}        
           }
         else {
             Fun.Greska(f1);
         }

	  }
	});
    
    
    // Opens Mp55p01_F2u under the same "Mp22p01_5" authorization as JB_F2.
    JB_F2u.addActionListener(new ActionListener()   	
    {
    public void actionPerformed(ActionEvent evt) 
      {

      int yk=  jt.getSelectedRow() ; 
      
        String[] par = {"", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;   
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp22p01_5";
        
        if(Autorizacija.Autorizacija(par))
        {
              try   
                  {
            		  par[6] = p_operater; 
                  Mp55p01_F2u.main(par, w_this);

                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));

                  }
                catch(Exception ep){ ep.printStackTrace();}        
               }
             else {
                 Fun.Greska(f1);
             }

          
	     	}
   	});
    
    // Opens Mp55p01_F5 under the same "Mp22p01_5" authorization as JB_F2.
    JB_F5.addActionListener(new ActionListener()   	
    {
    public void actionPerformed(ActionEvent evt) 
      {

      int yk=  jt.getSelectedRow() ; 
      
        String[] par = {"", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;   
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp22p01_5";
        
        if(Autorizacija.Autorizacija(par))
        {
              try   
                  {
            		  par[6] = p_operater; 
                  Mp55p01_F5.main(par, w_this);

                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));

                  }
                catch(Exception ep){ ep.printStackTrace();}        
               }
             else {
                 Fun.Greska(f1);
             }

          
	     	}
   	});

    buttonBlue JB_vp = new buttonBlue ("vp", "Kreiraj", "Naruđbu", "za trgovinu", "", 1,100,100,-10,3, 
    		FunColor.C_desk_f_1.getRed(),FunColor.C_desk_f_1.getGreen(),FunColor.C_desk_f_1.getBlue(),12,          
            new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/financije.gif")),
            new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/financije_over.gif")),20,10);

// Works only with a selected row: checks K_Autorizacija, reads the row's status and either asks
// for confirmation and opens Mp55p01_20 or reports the number already stored in status.
JB_vp.addActionListener(new ActionListener()   	
{
	public void actionPerformed(ActionEvent evt) 
	{

    	int yk=  jt.getSelectedRow() ; 
  
        // 23 slots; par[7] is "4", par[15] is "MINUS" and the others not set below stay empty
        // strings.
        String par[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",     "", "", ""};
        par[0] = p_poduzece;   
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp03p03";
        par[7] = "4";

        par[8] = "";
        par[9] = "";
        par[10] = "";
        par[11] = "";
        par[12] = "";
        par[13] = "";
        par[14] = "";
        par[15] = "MINUS";


        if ( yk > -1)
        {

          // K_Autorizacija is a separate check from Autorizacija and reads the same par array,
          // with par[6] still set to "Vp03p03".
          if(Autorizacija.K_Autorizacija(par)) 
          {


            try 
            {
            	 int w_status = 0;
                 // A non-integer status throws NumberFormatException, which the outer catch shows
                 // through Fun.ErrDialog.
                 w_status = Integer.parseInt(jt.getValueAt(yk, 6).toString());


               // A status of 0 or below continues; a positive value is reported as the number it
               // was already turned into, and the handler returns.
               if(w_status <= 0)   //Da li je dokument u pripremi
               {
	                  par[6] = p_operater; 
		              // par[8] takes brojnar (column 0) and par[9] takes sifpart (column 4), the
		              // values the confirmation dialog and Mp55p01_20 receive.
		              par[8] = (jt.getValueAt(yk, 0).toString());
		              par[9] = jt.getValueAt(yk, 4).toString();
		              String por = "Kreirati naruđbu za trgovinu? ";
		              
		              // Mp55p01_20 is opened only when the confirmation dialog returns true.
		              if (FunDialog.DaNe_Kontrola_Dialog(frame, por, con , par)) 
		                {
		                    new Mp55p01_20(par, w_this);
	    		            Mp55p01_20.main(par, w_this);
		                }
                   
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(" "));

               }
              else //status je broj naruđbe
              {
                  // This local String shadows the static label poruka inside the else branch, so
                  // the message goes to the dialog, not to the label.
                  String poruka = "Dokument je već pretvoren u naruđbu broj " + w_status;
                  
                  FunDialog.DaNe_Poruka_Dialog(null, poruka, con , par);
                  return;
              }
 
            }
            catch(Exception er){er.printStackTrace(); Fun.ErrDialog(null,er.getLocalizedMessage());  }
          }
          else
        	  Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));
        }
        else
        {
		      poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Izaberi šta želiš pretvoriti u naruđbu ! "));
        }


  	  }
   	});



// After authorizing against "Mp21p01_6" the handler only clears the message line.
JB_trazi.addActionListener(new ActionListener()   	
{
	public void actionPerformed(ActionEvent evt) 
	{
        String[] par = {"", "", "", "", "", "", ""};
        par[0] = p_poduzece;   
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp21p01_6";

        if(Autorizacija.Autorizacija(par))
        {
            try   
                {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
                }
                catch(Exception ep){ ep.printStackTrace();}        
         }
       else {
           Fun.Greska(f1);
       }

  	  }
   	});

  
// Reloads the table with the current static filters through pomrefresh.
JB_refres.addActionListener(new ActionListener()   	
{
public void actionPerformed(ActionEvent evt) 
  {
   pomrefresh();
  }
});

// Builds the help path from helpDirectory and w_prghelp, e.g. helpDirectory "/h" gives
// "/h/Mp55p01.pdf", and hands it to Fun.run as its only element.
JB_help.addActionListener(new ActionListener()
  {
  public void actionPerformed(ActionEvent evt) 
    {
    String[] ppp = new String[1];
    ppp[0] = helpDirectory + "/"+ w_prghelp + ".pdf";
    try   
  		  {
		Fun.run(ppp);
      }
    catch(Exception ep){ep.printStackTrace();}
    
  	  }
	});
   // Starts as a single space rather than an empty string, so the label keeps its text height
   // before any message is set.
   poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
 
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    
   JPanel p1 = new JPanel();
   p1.add(poruka,BorderLayout.CENTER);

    
  // p holds the seven action buttons and is placed in the form by the constraint list below.
  JPanel p = new JPanel();
  p.add(JB_dodavanje,BorderLayout.CENTER);
  p.add(JB_stampa,BorderLayout.CENTER);
  p.add(JB_help,BorderLayout.CENTER);
  p.add(JB_F2,BorderLayout.CENTER);
  p.add(JB_F2u,BorderLayout.CENTER);
  p.add(JB_F5,BorderLayout.CENTER);
  p.add(JB_vp,BorderLayout.CENTER);
 
  JPanel p2 = new JPanel();
 
  JPanel p3 = new JPanel();
  BorderLayout border = new BorderLayout();
  p3.setLayout(border);     
  p3.add(p, BorderLayout.NORTH);
  p3.add(p2, BorderLayout.SOUTH);

   JPanel textControlsPane = new JPanel();

   /**
   * define the constraints on those components
   */
  String[] constraints;
  // Each string binds one edge of a named child to the form or to another child: the table fills
  // the width and ends 250 pixels above the form bottom, p1 starts 3 pixels below it, p 3 pixels
  // below p1, and p3 directly under p.
  String[] constraints0 =
      {
      "jsp.left=form.left",          "jsp.right=form.right",      "jsp.top=form.top",   "jsp.bottom=form.bottom-250",
		                              "p1.left=form.left",             "p1.right=form.right",   "p1.top=jsp.bottom+3",
      "p.left=form.left",     "p.right=form.right",   "p.top=p1.bottom+3",
      "p3.left=form.left",     "p3.right=form.right",   "p3.top=p.bottom"
      

      };
  constraints = constraints0;

  // XmFormLayout matches each constraint to the name given in add("name", component), so the names
  // jsp, p1, p and p3 must agree with the strings above.
  XmFormLayout mfm = new XmFormLayout(constraints);
  textControlsPane.setLayout(mfm);
  
  textControlsPane.add("jsp", jsp);
 
  textControlsPane.add("p1", p1);
  textControlsPane.add("p", p);
 
   textControlsPane.add("p3", p3);
  
  // Replaces the content pane that jsp was first added to; the form-layout panel is now the whole
  // window content.
  setContentPane(textControlsPane);


  
  addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
  }


/**
 * Runs one query for the current p_poduzece and p_godina plus the static filters, limited to
 * w_BROJ_STAVAKA rows, and returns a Vector of eight-cell row Vectors; any exception is printed
 * and null is returned.
 */
public static Vector getFileStats() {

    try
    {
    // The order is reset to brojnar descending on every call, so the newest-numbered rows come
    // first and w_prvi ends up holding the highest brojnar.
    w_sort = " order by brojnar desc ";
    
    // Both joins to tpartner use the same poduzece; t2 resolves siftrg to naztrg and t3 resolves
    // sifpart to nazpart1. Being left joins, rows without a partner still appear with null names.
    String sql = "select " + 
			           "            t1.poduzece " + 
			           " ,        t1.brojnar" +    
		               " ,        t1.godnar " +    
			           " ,        t1.siftrg " +              
			           " ,        t2.nazpart1 as naztrg " +
			           " ,        t1.datnar " +
			           " ,        t1.sifpart " +
			           " ,        t3.nazpart1  " +
			           " ,        t1.sifprom " +
				       " ,        t1.datobr " +
			     	   " ,        t1.status " +
				       " ,        t1.sysdat " +
 			     	   " ,        t1.komentar " +
				       " ,        t1.kor_ime " +
  				       " ,        t1.izdatnica " +
  				       " ,        t1.tip_nar " +
					   " from tnargla_mp t1 " +
					   "    left join tpartner t2  on  t1.poduzece = t2.poduzece and   t1.siftrg  = t2.sifpart   " +    	
					   "    left join tpartner t3  on  t1.poduzece = t3.poduzece and   t1.sifpart  = t3.sifpart " +

	                   " where t1.poduzece = ? " +       
	                   " and t1.godnar     = ? " +
	                   sql_where           +
	                   sql_filter          +
	                   " " + w_sort;
	                   // The limit keeps the database from returning more rows than the loop below
	                   // will read.
	                   sql += " limit " + w_BROJ_STAVAKA ; 
	               

            Fun.MyDebug( sql);
    		// Only poduzece and godnar are bound as parameters; sql_where, sql_filter and w_sort
    		// are already part of the SQL text.
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, p_poduzece);
    		stmt_read.setString(2, p_godina);
        ResultSet rs = stmt_read.executeQuery();
		  // The loop stops at whichever comes first, wbrojac rows or the end of the result set; i
		  // < wbrojac is tested first, so the cursor is not moved past the cap.
		  wbrojac  = w_BROJ_STAVAKA;
		  
		  
		  Vector results = new Vector();
    	  Vector red=null;
    	  int i=0;
    	  SimpleDateFormat  datpom = new SimpleDateFormat ("yyyy-MM-dd");

      for (i = 0; i<wbrojac && rs.next(); i++)
    	  {  	 
      	 // Records the first and every later brojnar, so after the loop w_zadnji holds the last
      	 // row read.
      	 if ( i == 0)
      	 {
      		 w_prvi = Fun.myGetString(rs, "brojnar");
      	 }
      	 w_zadnji = Fun.myGetString(rs, "brojnar");
      
      	 red = new Vector();
  	  red.add(rs.getString("brojnar").trim());
  	  try {
      // DateFormat.parse reads from the start of the text, so a value such as "yyyy-MM-dd
      // hh:mm:ss" also parses; a null or unparsable datnar is replaced with the current date.
      red.add(datpom.parse(rs.getString("datnar")));
      } catch (Exception sqlf){red.add(new Date());}
      
  	  // Cell order 0 to 7 is brojnar, date, siftrg, naztrg, sifpart, nazpart1, status, tip_nar,
  	  // matching vnames and the renderers assigned by column index.
  	  red.add(Fun.myGetInt(rs, "siftrg"));
      red.add(Fun.myGetString(rs,  "naztrg"));
      red.add(Fun.myGetString(rs, "sifpart").trim());
      red.add(Fun.myGetString(rs, "nazpart1"));
      red.add(Fun.myGetInt(rs,  "status"));
      red.add(Fun.myGetInt(rs,  "tip_nar"));

      results.add(red);

      }
      rs.close();
      stmt_read.close();
	    		return results;
    	  }
    catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // A null return goes straight to the table model, so callers receive no rows rather than
        // an exception.
        return null;
      }
 	  
  }	

/**
 * Reloads the rows and re-applies the header renderer, widths and cell renderers, which are lost
 * when the table gets a new model and JTable recreates its columns from it.
 */
public  void pomrefresh() 
{
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    DecimalFormat kolicina = new DecimalFormat("####,##0.000");

	
	String[] par = {"", "", "", "", "", "", ""};
	par[0] = p_poduzece;   
	par[1] = p_nivo;
	par[2] = p_skladiste;
	par[3] = p_trgovina;
	par[4] = p_godina;
	par[5] = p_status;
	par[6] = p_operater;
	
	// Reads the current static filter and sort state, so changes to sql_where or sql_filter appear
	// on the next refresh.
	Vector pom = getFileStats();
	// setDataVector replaces both the rows and the column identifiers, firing a structure change
	// that rebuilds the table's columns.
	_model.setDataVector(pom,vnames); 
	jt.setModel(_model); 

		
	// Same column setup as in the constructor; both places must change together if the columns
	// change.
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 

	Enumeration enum1 = jt.getColumnModel().getColumns(); 
	while (enum1.hasMoreElements()) { 
	  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	} 
	  
	jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	jt.getColumnModel().getColumn(1).setPreferredWidth(120);
	jt.getColumnModel().getColumn(2).setPreferredWidth(100);
	jt.getColumnModel().getColumn(3).setPreferredWidth(250);
	jt.getColumnModel().getColumn(4).setPreferredWidth(100);
	jt.getColumnModel().getColumn(5).setPreferredWidth(250);
	jt.getColumnModel().getColumn(6).setPreferredWidth(100);
	     	     	
	ColorDecimalRenderer decimal_right = new  ColorDecimalRenderer(kune);
	decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);  	
	
	ColorCellRenderer  renderer_right    = new  ColorCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	
	ColorCellRenderer renderer_center    = new  ColorCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	
	ColorCellRenderer renderer_left     = new  ColorCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		
	TableColumn	c_sifart     =	jt.getColumnModel().getColumn(0) ;
	c_sifart.setCellRenderer(renderer_right); 
	
	TableColumn	c_sifartc     =	jt.getColumnModel().getColumn(1) ;
	c_sifartc.setCellRenderer(new DateRenderer()); 
	
	TableColumn	c_nazart   =	jt.getColumnModel().getColumn(2) ;
	c_nazart.setCellRenderer(renderer_right); 	
	
	TableColumn	c_jmjere     =	jt.getColumnModel().getColumn(3) ;
	c_jmjere.setCellRenderer(renderer_left);

	TableColumn	c_ambalaza     =	jt.getColumnModel().getColumn(4) ;
	c_ambalaza.setCellRenderer(renderer_right); 
	
	
	TableColumn	c_sifrogr     =	jt.getColumnModel().getColumn(5) ;
	c_sifrogr.setCellRenderer(renderer_left); 
	
	
	TableColumn	c_nazrogr     =	jt.getColumnModel().getColumn(6) ;
	c_nazrogr.setCellRenderer(renderer_left); 
	
	TableColumn	c_sifpor   =	jt.getColumnModel().getColumn(7) ;
	c_sifpor.setCellRenderer(renderer_left); 		
	 
	// Clears any message left by the action that led to the refresh.
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(""));
}
/**
 * Reads check 15 for program "Mp21p01" directly from tchk: rows are ordered by their first three
 * columns and the fifth column of the fifteenth row is parsed into w_prosireni_trazi.
 */
private boolean read_chk()
{  
  Fun.MyDebug(" trazimmmmm-------" );
  try
  {
    // "order by 1,2,3" fixes the row order, which the positional skip below depends on.
    String sql = "select * from tchk where  poduzece     = ? " + 
                 " and program  = 'Mp21p01' " + 
                 " order by 1,2,3 ";
                 
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    ResultSet rs = stmt_read.executeQuery();
         
    // skip the first 14 rows; the 15th holds the extended search flag
    rs.next();rs.next();rs.next();rs.next();rs.next();rs.next();rs.next();rs.next();rs.next();rs.next();rs.next();rs.next();rs.next();rs.next();
    
    // With fewer than 15 matching rows this next() returns false and w_prosireni_trazi keeps its
    // previous value.
    if (rs.next())
    {
      // A null or non-integer value makes parseInt throw; the catch below prints it and the field
      // is left unchanged.
      w_prosireni_trazi   = Integer.parseInt(rs.getString(5));
    }
    Fun.MyDebug( " trazimmmmm------33-"+w_prosireni_trazi );
    rs.close();
    stmt_read.close();
    
    
  }
  catch(Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  // Returns true whether or not the read succeeded; failures show up only on the console.
  return true;
}



/**
 * Formats Date cells as day.month.year with two-digit day and month, on the row colours of
 * ColorCellRenderer.
 */
class DateRenderer extends ColorCellRenderer {
	 private static final long serialVersionUID = 1L;
	 DateFormat formatter = new   SimpleDateFormat("dd.MM.yyyy");

	 public DateRenderer(){ super();}

	 /**
	  * Called by DefaultTableCellRenderer for each painted cell; a null value gives empty text.
	  */
	 public void setValue(Object value) {

	 // formatter starts non-null, so the DateFormat.getDateInstance fallback runs only if the
	 // field has been cleared.
	 if (formatter==null) {
	   formatter = DateFormat.getDateInstance();
	   setHorizontalAlignment(SwingConstants.RIGHT);
	   }
	   // DateFormat.format(Object) accepts Date or Number and throws IllegalArgumentException for
	   // other types; getFileStats puts only Date objects in column 1.
	   setText((value == null) ? "" : formatter.format(value));
	    setHorizontalAlignment(SwingConstants.RIGHT);
	  }

}


/**
 * Table cell renderer that picks the background per cell: white for unselected cells and RGB
 * (221,255,242) for the selected row.
 */
class ColorCellRenderer extends DefaultTableCellRenderer
{
  private static final long serialVersionUID = 1L;
  public ColorCellRenderer()
  {     super();       } 

  /**
   * Calling super first lets DefaultTableCellRenderer set the value, font and focus border; only
   * the background is overridden afterwards.
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int column)
  {
     

     // DefaultTableCellRenderer returns itself, so pt is this renderer and the setBackground calls
     // below change the returned component.
     Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
     double zal = 0.0;


     
     zal = 0.0;
     
     // zal is 0.0 at this point, so unselected cells take the white background.
     if( zal > 0.0)
    	 super.setBackground(new Color(224,240,224)); 
     else
     	 super.setBackground(new Color(255,255,255)); 
    
     // Selection overrides the colour chosen above, so selected rows use the same tint in every
     // column that uses this renderer.
     if (isSelected)
        super.setBackground(new Color(221,255,242 ));
     
     return pt;
  }

}

/**
 * Formats Double values with the given DecimalFormat, right-aligned; e.g. with "##,###,##0.00" the
 * value 1234.5 shows as 1,234.50 in an English locale.
 */
class ColorDecimalRenderer extends ColorCellRenderer 
{
	private static final long serialVersionUID = 1L;
	DecimalFormat formatter;
	/**
	 * The pattern constructor builds a DecimalFormat, which uses the default locale's separators.
	 */
	ColorDecimalRenderer(String pattern){ this(new DecimalFormat(pattern));}
	ColorDecimalRenderer(DecimalFormat formatter) 
	{
		super();
	    this.formatter = formatter;
	    setHorizontalAlignment(SwingConstants.RIGHT);
	}
	/**
	 * null becomes empty text, a Double is formatted, and anything else, such as an Integer, is
	 * shown with toString unformatted.
	 */
	public void setValue(Object value) 
	{
	  if (value == null) 
	    {setText("");  } 
	  else if ( (value instanceof Double) ) 
	    { setText(formatter.format(((Double)value).doubleValue()));    }
      else {setText(value.toString());}
    }
}
/**
      * main method allows us to run as a standalone demo.
      */
public static void main(String[] args) {


    // args must hold at least seven elements, in the order p_poduzece, p_nivo, p_skladiste,
    // p_trgovina, p_godina, p_status, p_operater; a shorter array throws before the try below.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

try
  {
     // A failure here is only printed, and the lookups that follow are still attempted.
     try {     	 
     IniXml.IniXml(); 
    } catch (Exception ep) { ep.printStackTrace();}
  	
     // Each setting is read with "N/A" as the fallback value passed to get.
     helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver = IniXml.opcije.get("dbDriver", "N/A");
     dbUrl = IniXml.opcije.get("dbUrl", "N/A");
     dbUser = IniXml.opcije.get("dbUser", "N/A");
     dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
  try
  {
     // Loading the driver class by name before DriverManager.getConnection lets drivers that
     // register themselves in a static block become available.
     String databaseDriverName = dbDriver;
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  } catch (Exception  sqle ) 
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()); 
      }

    // The constructor queries through con immediately, so the connection must be opened, or
    // attempted, before this point.
    Mp55p01 tf = new Mp55p01();


    // Adds a second close handler that closes the shared connection again when the window closes.
    tf.addWindowListener(new WindowAdapter() { 
      public void windowClosing(WindowEvent e) {
	      try {
	       	con.close();
	        }
	      catch (Exception sqle) 
	        {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        }
	          } });  
	tf.setVisible(true); 
} catch (Exception e)
{
  // Errors thrown while the frame is being built are printed here, and no window is shown.
  e.printStackTrace();
  System.out.println("Error in main");
}
}  
}
