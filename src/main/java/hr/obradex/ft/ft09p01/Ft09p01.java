/*
 * Shows the rows of table f_terminx for one p_poduzece (sifra, naziv, status) in a read-only
 * JTable and routes add, edit and delete to the windows Ft09p01_1, Ft09p01_2 and Ft09p01_3. The
 * constructor first loads settings through IniXml, then opens the JDBC connection held in con,
 * then builds the table from getFileStats, so the connection must exist before the first query.
 * Each action fills a par array with the six context values and puts a permission code in par[6]
 * for Autorizacija.K_Autorizacija. If the check passes, par[6] is overwritten with p_operater and,
 * where a row is needed, par[7] gets its sifra before the child window's main is called with this
 * frame. pomrefresh reloads the rows into _model and sets up the columns again.
 */
package hr.obradex.ft.ft09p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ft09p01 extends MyJFrame
{
	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp="Ft01p01";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	/**
	 * The four connection settings come from IniXml.opcije and hold "N/A" when a key is absent.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * The one connection used by getFileStats; it stays null if opening failed, and windowClosing
	 * closes it.
	 */
	public Connection con;
	public int wbrojac=0;
	JLabel poruka;
	/**
	 * Appended directly after the "poduzece = ?" placeholder when non-blank, so it must bring its
	 * own leading space and connective (e.g. " and status = 1"); it starts empty, so by default
	 * rows are filtered by poduzece only.
	 */
	public String sql_where="";
	/**
	 * Context values default to "0" and are overwritten from parametri[0] to parametri[5] in the
	 * constructor.
	 */
	public String p_poduzece="0"; 
	public String p_nivo    ="0";               
	public String p_skladiste ="0";          
	public String p_trgovina  ="0";          
	public String p_godina   ="0";
	public String p_status   ="0";
	
	public String p_operater="";
	/**
	 * Alias of this for the anonymous listeners, where this refers to the listener; it is also
	 * passed to child windows and to Fun.Greska.
	 */
	Ft09p01 f1;
	/**
	 * parametri must hold at least seven entries (indexes 0 to 6), else an
	 * ArrayIndexOutOfBoundsException escapes to main.
	 */
	public Ft09p01(String[] parametri)
	{
		super.setTitle("Održavanje radnika-usluga za terminski plan");
	    setSize(800,530);
	    Fun.center(this);
	    f1=this;
		
	    p_poduzece  =parametri[0];        
	    p_nivo      =parametri[1];               
	    p_skladiste =parametri[2];          
	    p_trgovina  =parametri[3];          
	    p_godina    =parametri[4];
	    p_status    =parametri[5];
	    p_operater  =parametri[6];
	    
	    
        // IniXml.IniXml() must run before opcije is read; a failure is only printed and the reads
        // below still run.
        try {IniXml.IniXml();} catch (Exception ep) { ep.printStackTrace();}
        
        helpDirectory   =IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory    =IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath     =IniXml.opcije.get("acrobatpath", "N/A");
        
        dbDriver        =IniXml.opcije.get("dbDriver","N/A");
        dbUrl           =IniXml.opcije.get("dbUrl","N/A");
        dbUser          =IniXml.opcije.get("dbUser","N/A");
        dbPassword      =IniXml.opcije.get("dbPassword","N/A");
        
            try
            {
            	String databaseDriverName = dbDriver;
                // Loads the driver class by name so DriverManager can resolve dbUrl; on any
                // failure con stays null and the window still opens.
                Class.forName(databaseDriverName).newInstance();
                con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }
            catch(Exception  sqle)
            {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
		// Closing the window, or pressing the exit button, which dispatches WINDOW_CLOSING,
		// releases the connection.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try { if(con!=null) con.close(); } catch (Exception ec) { ec.printStackTrace(); }
			}
		});
		// Each row vector is ordered like vnames: Integer sifra, String naziv, Integer status.
		Vector stats = this.getFileStats();
		vnames = new Vector();
        vnames.add(Fun.Convert("Šifra"));
        vnames.add(Fun.Convert("Opis"));
        vnames.add(Fun.Convert("Status"));
		// isCellEditable always returns false, so data changes only go through the child windows.
		jt=new JTable(stats,vnames) 
		{ 
            private static final long serialVersionUID = 1L;
            public boolean isCellEditable(int rowIndex, int mColIndex) 
            {
            	return false;
            }		
		};
		// With AUTO_RESIZE_OFF the preferred widths below (60 + 655 + 60 = 775 px) are kept as
		// set, and the scroll pane scrolls horizontally when the frame is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp=new JScrollPane(jt);
		getContentPane().add(jsp,BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog",Font.BOLD,12);
	    jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(655);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		
		// Columns 0 and 2 (numbers) are right-aligned and column 1 is left-aligned.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		
	    jt.addMouseListener(new MouseAdapter()
	    {
	    	public void mouseClicked(MouseEvent e)
	    	{
	    		// A double click (click count above 1) runs the same path as the edit button, with
	    		// permission code Ft01p01_2.
	    		if(e.getClickCount()>1)
	      		{
	    			// Eleven slots: 0 to 5 context, 6 permission code, 7 selected sifra, 10
	    			// operator.
	    			String[] par={"","","","","","","","","","",""};
			        par[0] =p_poduzece;par[1] =p_nivo;par[2] =p_skladiste;par[3] =p_trgovina;par[4] =p_godina;par[5] =p_status;
			        par[6] ="Ft01p01_2";
			        // The selected row is read before the permission check; it is -1 when nothing
			        // is selected.
			        par[10]=p_operater;int yk=jt.getSelectedRow();
			        if(Autorizacija.K_Autorizacija(par))
			        {
						try
	              		{
							// After the check, par[6] carries the operator and par[7] the trimmed
							// sifra from column 0; e.g. a row showing 12 gives par[7] = "12".
							par[6]=p_operater;
							if(yk>-1) 
						    {
						    	par[7]=jt.getValueAt(yk, 0).toString().trim();
						    	jt.clearSelection();
						    	Ft09p01_2.main(par,f1);
						    	poruka.setForeground(Color.red);
						    	poruka.setText(Fun.Convert(""));
						    }
						    else
						    {
						    	poruka.setForeground(Color.red);
						    	poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
						    }
	              		}
	              		catch(Exception ep)
	              		{
	              			ep.printStackTrace();
	              		}
			        }
			        else
			        {
			          // Called whenever the permission check refuses.
			          Fun.Greska(f1);
			        }
	    		}
		   	
	    	}
	    });
		JButton JB_dodavanje=new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');
		JButton JB_ispravak=new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_brisi=new JButton("Brisanje");
		JB_brisi.setMnemonic('B');
		JButton JB_stampa=new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_trazi=new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_refres=new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');
		JButton JB_izlaz=new JButton(Fun.Convert("Izlaz"));
		JB_izlaz.setMnemonic('I');
		JButton JB_help=new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		
		// Adding needs no selected row; the permission code is Ft01p01_1.
		JB_dodavanje.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent evt) 
		    {
		        String[] par={"","","","","","","","","","",""};
		        par[0] =p_poduzece;par[1] =p_nivo;par[2] =p_skladiste;par[3] =p_trgovina;par[4] =p_godina;par[5] =p_status;
		        par[6] ="Ft01p01_1";
		        par[10]=p_operater;
		        if(Autorizacija.K_Autorizacija(par))
		        {
			        try
	          		{
			        	par[6]=p_operater;
			        	Ft09p01_1.main(par,f1);
			        	poruka.setForeground(Color.red);
			        	poruka.setText(Fun.Convert(""));
	          		}
	          		catch(Exception ep)
	          		{
	          			ep.printStackTrace();
	          		}
		        }
		        else
		        {
		          Fun.Greska(f1);
		        }
		    }	
		});
		JB_ispravak.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) 
			{
				String[] par={"","","","","","","","","","",""};
				par[0] =p_poduzece;par[1] =p_nivo;par[2] =p_skladiste;par[3] =p_trgovina;par[4] =p_godina;par[5] =p_status;
		        par[6] ="Ft01p01_2";
		        par[10]=p_operater;int yk=jt.getSelectedRow();
		        if(Autorizacija.K_Autorizacija(par))
		        {
					try
              		{
						par[6]=p_operater;
						if(yk>-1) 
					    {
					    	par[7]=jt.getValueAt(yk, 0).toString().trim();
					    	jt.clearSelection();
					    	Ft09p01_2.main(par,f1);
					    	poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert(""));
					    }
					    else
					    {
					    	poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
					    }
              		}
              		catch(Exception ep)
              		{
              			ep.printStackTrace();
              		}
		        }
		        else
		        {
		          Fun.Greska(f1);
		        }
			}
		});
		JB_brisi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) 
			{
				int yk=jt.getSelectedRow();
				String[] par={"","","","","","","","","","","","",""};
				// Literals 01 to 07 are octal but below 8, so they equal decimal 1 to 7; this
				// array has 13 slots and the permission code here is Ft0901_3.
				par[0] =p_poduzece;par[01]=p_nivo;par[02]=p_skladiste; par[03]=p_trgovina; par[04]= p_godina;
				par[05]=p_status;par[06]="Ft0901_3";
				par[10]=p_operater;
				if(Autorizacija.K_Autorizacija(par))
		        {
					try
					{
						// The selected sifra is only sent when a row is selected; otherwise the
						// message asks for a selection and no window opens.
						if(yk>-1) 
					    {
							par[06]=p_operater;
					    	par[07]=jt.getValueAt(yk, 0).toString().trim();
					    	Ft09p01_3.main(par,f1);
					    	poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert(""));
					    }
					    else
					    {
					    	poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
					    }
					}
					catch(Exception ep)
					{
						ep.printStackTrace();
					}
		        }
				else
		        {
		          Fun.Greska(f1);
		        }
			}
		});
		// par[10] is left empty here, so the permission check gets no operator; on success only a
		// fixed text is put in poruka.
		JB_stampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) 
			{
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
		        par[0] =p_poduzece;par[01]=p_nivo;par[02]=p_skladiste; par[03]=p_trgovina; par[04]= p_godina;
		        par[05]=p_status;
				
				par[06]="Ft01p01_5";
				if(Autorizacija.K_Autorizacija(par))
		        {
					try
					{
						par[06]=p_operater;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("JOS NIJE NAPRAVLJENO !!"));

					}
					catch(Exception ep)
					{
						ep.printStackTrace();
					}
		        }
				else
				{
					Fun.Greska(f1);
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) 
			{
				// Ten slots (0 to 9), so par[10] cannot be set; on success only poruka is cleared
				// and the table and sql_where stay as they are.
				String[] par = {"", "", "", "", "", "", "", "", "", ""};
		        par[0] =p_poduzece;par[01]=p_nivo;par[02]=p_skladiste; par[03]=p_trgovina; par[04]= p_godina;
		        par[05]=p_status;
				par[06]="Ft01p01_4";
				if(Autorizacija.K_Autorizacija(par))
		        {
					try
					{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

					}
					catch(Exception ep)
					{
						ep.printStackTrace();
					}
		        }
				else
				{
					Fun.Greska(f1);
				}	
			}
		});
		JB_refres.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) {
				pomrefresh();
			}
		});
		JB_izlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Hides the frame, then dispatches WINDOW_CLOSING so the listener above closes
				// con.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						f1.setVisible(false);
						f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		JB_help.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent evt)
		    {
		    	String[] ppp= new String[1];
		    	// E.g. helpDirectory "/doc" gives "/doc/Ft01p01.pdf"; a missing key gives
		    	// "N/A/Ft01p01.pdf".
		    	ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
			    	
				try
				{
					Fun.run(ppp);
				} catch (Exception e){e.printStackTrace();}
		    }
		});
	    // poruka is created after the listeners that use it, which is fine because they only run
	    // after the constructor returns.
	    poruka   = new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    JPanel p1 = new JPanel();
	    // JPanel uses FlowLayout by default, so the BorderLayout constraints here are ignored and
	    // the components are placed in a row.
	    p1.add(poruka,BorderLayout.CENTER);
	    JPanel p = new JPanel();
		p.add(JB_dodavanje,BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_brisi,BorderLayout.CENTER);
		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_izlaz,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);
	    Container contentPane = getContentPane();
	    // jsp was already added at CENTER; adding it again removes it from there and puts it at
	    // NORTH, leaving CENTER for the message panel.
	    contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}
	// -------------------------------------------------------------------------------------------
	public Vector getFileStats()
	{
		try
	      {
			String sql=" select "    +
			        		    " sifra, "     +
			        		    " naziv , "    +
			        		    " status " +
			        		   " from f_terminx where poduzece = ?";
			if(sql_where.trim().compareTo("")!=0) sql=sql+sql_where;
			sql=sql+ " order by sifra";

		      PreparedStatement stmt_read=con.prepareStatement(sql);
		      stmt_read.setString(1, p_poduzece);
		      ResultSet rs=stmt_read.executeQuery();
		      Vector results=new Vector();
		      Vector red=null;
		      while(rs.next()) 
			  {
		    	  red=new Vector(); 
				  // getInt returns 0 for SQL NULL, so a missing sifra or status is shown as 0.
				  red.add(new Integer(rs.getInt("sifra")));
				  red.add(rs.getString("naziv"));
				  red.add(new Integer(rs.getInt("status")));
				  results.add(red);
			  }
		      // The result set and statement are closed only when the query succeeds.
		      rs.close();
		      stmt_read.close();
		     return results;
		   	}
		   	catch(Exception sqle)
		   	{
		   		sqle.printStackTrace();
		   		System.out.println(sqle.getMessage());
		   		return null;
		   	}
	}
	// -------------------------------------------------------------------------------------------
	public void pomrefresh()
    {
        String[] par={"","","","","","",""};
        par[0] =p_poduzece;par[1] =p_nivo;par[2] =p_skladiste;par[3] =p_trgovina;par[4] =p_godina;par[5] =p_status;
        par[6] =p_operater;
        
        Vector pom = this.getFileStats();
        _model.setDataVector(pom, vnames);
        jt.setModel(_model);
        Font pomfont = new Font("Dialog",Font.BOLD,12);
	    jt.getTableHeader().setFont(pomfont);
	    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(655);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		// Column 2 here gets the left-aligned renderer, while the constructor used right
		// alignment.
		namecol2.setCellRenderer(renderer_left);
	}
	// -------------------------------------------------------------------------------------------
	JTable jt;

	Vector vnames;
	/**
	 * Created once and used only from the first pomrefresh on; until then the table uses the model
	 * built from the constructor's vectors.
	 */
	DefaultTableModel _model=new DefaultTableModel();

    
	// -------------------------------------------------------------------------------------------

	public static void main(String args[])
	{
		try
		{
			Ft09p01 tf = new Ft09p01(args);
			tf.setVisible(true);
		}
		catch(Exception e){e.printStackTrace();System.out.println("Error in main");}
	}
}
// Kraj Ft09p01
