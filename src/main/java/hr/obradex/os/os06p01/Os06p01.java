/*
 * Shows a Swing frame with a two-column table of rows (sifosa, nazosa) read from table tosa for
 * one p_poduzece value, plus buttons that hand the selected row or the current filter to other
 * program classes once Autorizacija approves. The constructor copies the launch arguments into the
 * p_ fields, reads settings through IniXml and opens the JDBC connection con. getFileStats and
 * pomrefresh then reuse con, and the window listener closes it. Each button handler fills a par
 * array: slots 0 to 5 repeat the launch arguments and slot 6 holds a program identifier for the
 * check. Slot 6 is then overwritten with p_operater before the target is called, so the connection
 * must exist before any rows load.
 */
package hr.obradex.os.os06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Os06p01 extends MyJFrame 
 
{ 
    /**
     * Names the PDF that JB_help opens: with helpDirectory "/docs" the path becomes
     * "/docs/Os06p01.pdf".
     */
    public  String w_prghelp = "Os06p01";    
    /**
     * The constructor fills these settings from IniXml.opcije, passing "N/A" as the fallback
     * argument for each key.
     */
    public  String helpDirectory = "";
    public  String databaseDirectory = "";     
    public  String sNameOfPdf = "";         
    public  String acrobatpath = "";         
    public  String pdfDirectory = "";         
   
    public  String dbDriver = "";
    public  String dbUrl = "";
    public  String dbUser = "";
    public  String dbPassword = "";
    /**
     * Shared by getFileStats and pomrefresh; it stays null if the connection attempt throws,
     * because that exception is only printed.
     */
    public  Connection con;
    int  wbrojac = 0;

  
   JLabel poruka;	      
   /**
    * Passed unchanged as par[7] to Os06p01_4; this class only ever holds the empty string here.
    */
   String sql_where="";

   /**
    * Hold launch arguments 0 to 6; these initial values last only until the constructor assigns
    * them.
    */
   String p_poduzece  = "0";
   String p_nivo      = "0";
   String p_skladiste = "0";
   String p_trgovina  = "0";
   String p_godina    = "0";
   String p_status    = "0";
   String p_operater  = "";
   public int w_konto8    = 0;
   
   Os06p01 f1;
 
   JTable jt;
   Vector vnames;
   /**
    * The first table is built straight from vectors, so jt only switches to this model on the
    * first pomrefresh call.
    */
   DefaultTableModel _model = new DefaultTableModel();
   
   
	/**
	 * args needs at least seven elements, otherwise reading args[6] throws
	 * ArrayIndexOutOfBoundsException before the frame exists.
	 */
	public Os06p01( String args[] )
		
      {
        super.setTitle("Listanje kartice OSA");
		setSize(795, 530);
		Fun.center(this);
		f1=this;

        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        
	    // A failure here is only printed, and the opcije lookups below still run.
	    try { 
        	IniXml.IniXml();    
        }  
        catch (Exception ep) 
        {
            ep.printStackTrace();
        }                     
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");                                                      
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");                                                      
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");                                                      
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A"); 
        dbUser            = IniXml.opcije.get("dbUser", "N/A"); 
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
      
        
        

        try 
	    {
          String databaseDriverName = dbDriver;
		  // Loads the driver class named in the settings so DriverManager can find it for dbUrl.
		  Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        // kraj try za spajanje na bazu

        catch (Exception sqle) 
		{
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        
        // Any exception while closing is swallowed, including the one thrown when con is null.
        addWindowListener(new WindowAdapter() 
        { 	 
            public void windowClosing(WindowEvent e) 
            { 
         	try 
         	{
			 	con.close();
         	}
         	catch (Exception e1) {}
            }
        });

        // Runs only after the connection attempt, because the query needs con; on failure it
        // returns null rather than an empty vector.
        Vector stats = getFileStats();
      
        vnames = new Vector();
        // Header order matches each row vector: the integer code first, then the name.
        vnames.add(Fun.Convert("Šifra"));
        vnames.add(Fun.Convert("Naziv osnovnog sredstva"));
      
        
        jt = new JTable( stats, vnames );
        // With auto-resize off, the preferred widths 100 and 680 are used as given, and the scroll
        // pane scrolls horizontally if the table is wider.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp  = new JScrollPane(jt);
        getContentPane().add(jsp,"Center");
        getContentPane().setBounds(  75, 90, 800, 800);    
        Font pomfont = new Font("Dialog",Font.BOLD,15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(100);
        jt.getColumnModel().getColumn(1).setPreferredWidth(680);
        // The numeric code column is right-aligned and the name column left-aligned.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_left);
        

		JButton JB_stampa1   =  new JButton("Stampa jedan");
        JB_stampa1.setMnemonic(KeyEvent.VK_J);
        JButton JB_ispravak  =  new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_brisi  =  new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        JButton JB_stampa   =  new JButton(Fun.Convert("Štampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_trazi   = new JButton(Fun.Convert("Traži"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);
        JButton JB_refres  = new JButton(Fun.Convert("Osvježi"));
        JB_refres.setMnemonic(KeyEvent.VK_O);   
        JButton JB_help = new JButton(Fun.Convert("Pomoć"));
        JB_help.setMnemonic(KeyEvent.VK_H);               


    
        JB_stampa1.addActionListener(new ActionListener() 
    	{ public void actionPerformed(ActionEvent event) {
                            
	        // Has thirteen slots; slot 6 first carries "Os06p01_5" for the check and is then
	        // replaced by the operator.
	        String par[] = {"","","","","","","","","","","","",""};                
	        par[0]  = p_poduzece;
	        par[1]  = p_nivo;
	        par[2]  = p_skladiste;
	        par[3]  = p_trgovina;
	        par[4]  = p_godina;
	        par[5]  = p_status;
	        par[6]  = "Os06p01_5";                        	        
            // Read before the check; getSelectedRow returns -1 when no row is selected.
            int yk  = jt.getSelectedRow();
            
            if (Autorizacija.Autorizacija(par))
            {
        	try 
			{                      
                par[6]  = p_operater;
                if (yk > -1)
				{   
    			    // Slots 7 and 8 both get the selected code: a row showing 1024 gives par[7] =
    			    // par[8] = "1024".
    			    par[7]  = jt.getValueAt(yk,0).toString().trim();
                    par[8]  = jt.getValueAt(yk,0).toString().trim();
                    par[9]  = "";
                    par[10] = "";
                    // The selection is cleared after the code is read, so the next click needs a
                    // fresh selection.
                    jt.clearSelection();        
                    
        	        Os06p01_5 myprg = new Os06p01_5();                      
        	        myprg.main( par );                        
        	        
                    // Blanks the message line once Os06p01_5 returns.
                    poruka.setForeground(Color.red); 
                    poruka.setText(Fun.Convert(""));
                }
            	else 
                {        		
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj šifru za štampu !!"));
                }
            }
            catch (Exception ep) { ep.printStackTrace(); }
            } else { Greska();}
        } });
        
        JB_brisi.addActionListener(new ActionListener() 
    	{ public void actionPerformed(ActionEvent event) {

		    // The selection is taken before the check, as in JB_stampa1; this par array has ten
		    // slots.
		    int yk  = jt.getSelectedRow();

		    String par[] = {"","","","","","","","","",""};
	        par[0] = p_poduzece;
	        par[1] = p_nivo;
	        par[2] = p_skladiste;
	        par[3] = p_trgovina;
	        par[4] = p_godina;
	        par[5] = p_status;
	        par[6] = "Os06p01_3";
                        
            if (Autorizacija.Autorizacija(par))
            {
          
	        
        	try 
			{                      
		        // With a row selected, it sets the operator and code into par and clears the
		        // message; without one, it shows the selection prompt.
		        if (yk > -1)
				{
                    par[6]  = p_operater;
                    par[7]  = jt.getValueAt(yk,0).toString().trim();
                    poruka.setForeground(Color.red);  
                    poruka.setText(Fun.Convert(""));
                }
            	else 
                {        		
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
                }	        			
            }
            catch (Exception ep) { ep.printStackTrace(); }
            } else { Greska();}
        } });

        JB_stampa.addActionListener(new ActionListener() 
    	{ public void actionPerformed(ActionEvent event) {

	        String par[] = {"","","","","","","","","",""};                                
	        par[0]  = p_poduzece;
	        par[1]  = p_nivo;
	        par[2]  = p_skladiste;
	        par[3]  = p_trgovina;
	        par[4]  = p_godina;
	        par[5]  = p_status;
	        par[6]  = "Os06p01_4";
                            
            if (Autorizacija.Autorizacija(par))
            {              
        
            try 
			{                      
                par[6]  = p_operater;
                // The current filter goes along as par[7], and f1 gives Os06p01_4 a reference to
                // this frame.
                par[7]  = sql_where;
                jt.clearSelection();    
        	
        	    Os06p01_4.main( par , f1 );             
        	    
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
	            
            }
            catch (Exception ep) { ep.printStackTrace(); }
            } else { Greska();}
        } });

        JB_trazi.addActionListener(new ActionListener() 
    	{ public void actionPerformed(ActionEvent event) {

	        String par[] = {"","","","","","",""};
	        par[0] = p_poduzece;
	        par[1] = p_nivo;
	        par[2] = p_skladiste;
	        par[3] = p_trgovina;
	        par[4] = p_godina;
	        par[5] = p_status;
	        // Authorization here uses the identifier "Os02p01_4", not one with the Os06p01 prefix;
	        // when approved, the handler only clears the message.
	        par[6] = "Os02p01_4";
                            
            if (Autorizacija.Autorizacija(par))
            {
            
        
        	try 
			{                                     

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
    		}
            catch (Exception ep) { ep.printStackTrace(); }
            } else { Greska();}
        } });

        JB_refres.addActionListener(new ActionListener() 
    	{ public void actionPerformed(ActionEvent event) {
        	    // Reruns the query and rebuilds the table model.
        	    pomrefresh();                    	    
        } });
        
        JB_help.addActionListener(new ActionListener() 
		{ 
		public void actionPerformed(ActionEvent event) 
		{ 

                String ppp[] = new String[1];
                // The path is plain concatenation, so helpDirectory must not end with a separator
                // if a double slash is unwanted.
                ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
		        try 
		        {
		           Fun.run(ppp);    
		        }
		        catch (Exception e)
		        {
		           e.printStackTrace();
      			}

		} });        

		// Created after the listeners are registered, but before any of them can run, since events
		// arrive only once the frame is shown.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder( 0,0,0,0));

		JPanel p1 = new JPanel();
		p1.add(poruka,"Center");

		// Only these five buttons are placed in the panel.
		JPanel p = new JPanel();
		p.add(JB_stampa1,"Center");
		p.add(JB_stampa,"Center");
		p.add(JB_trazi,"Center");
		p.add(JB_refres,"Center");
        p.add(JB_help,"Center");                       

		Container contentPane = getContentPane();
        // Adding jsp again moves it from Center to North, because a component has only one parent
        // position.
        contentPane.add (jsp,"North");
		contentPane.add(p1,"Center");
  
		contentPane.add(p,"South");


  }

        /**
         * Queries tosa for rows whose poduzece equals p_poduzece, ordered by sifosa. Each row
         * becomes a Vector holding an Integer code and a String name. The result is empty when
         * nothing matches and null when con or the query throws.
         */
        public Vector getFileStats()   
            
    {
        try
        {


            String sql    = "select sifosa ,        " + 
                            "       nazosa     " + 
                            "from tosa       " + 
                            "where poduzece = ? "  +                                                
                            " order by 1";

            PreparedStatement stmt_read = con.prepareStatement(sql);                    
            stmt_read.setString(1, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();   
            Vector results = new Vector();
            Vector red = null;
            while (rs.next()) 
            {
              red = new Vector();   
              // getInt returns 0 for a SQL NULL, so such rows show code 0.
              red.add(new Integer(rs.getInt("sifosa")));    
              red.add(rs.getString("nazosa"));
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
          return null;
        }
    }
    
 
    public void pomrefresh() 
    {
        String par[] = {"","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;                        	
        
        // A null result from getFileStats reaches setDataVector unchanged.
        Vector pom = getFileStats();
        // setDataVector replaces the columns as well as the rows, which rebuilds the column model.
        // That is why the widths and renderers below are applied again.
        _model.setDataVector( pom, vnames);            
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(100);
        jt.getColumnModel().getColumn(1).setPreferredWidth(680);

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_left);                                            
    }
    
	/**
	 * Shows a modal error on f1 whenever Autorizacija rejects a button's par array.
	 */
	private void Greska()
	{
        Fun.ErrDialog(f1, Fun.Convert("Niste autorizirani da\npristupite programu."));
	}

    /**
     * Builds the frame from the launch arguments and shows it; exceptions from the constructor are
     * printed instead of propagating.
     */
    public static void main( String args[] )
    {
		try 
		{    
		    Os06p01 tf = new Os06p01(args);
		    tf.setVisible(true);
		}                                       
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
    }

}   // end of class Os06p01
